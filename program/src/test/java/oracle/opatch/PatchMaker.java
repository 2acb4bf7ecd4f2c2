/*
 * Builds a throwaway patch directory under base/id for tests. Bug, executable, platform and flag
 * values are kept in fields, and action lines build up in buffers. Payload files from copy, jar,
 * archive and script are written to disk at once, but etc/config/inventory and etc/config/actions
 * are written only by write(). component() opens an element and the next component() or write()
 * closes it, so each action lands in the last component opened. Every setter returns this for
 * chaining.
 */
package oracle.opatch;

import java.io.File;

/**
 * Test support: writes a patch directory (etc/config/inventory, etc/config/actions, files/) in the
 * formats PatchObjectUtil reads.
 */
public class PatchMaker
{
    /**
     * base/id, so two patches with the same id must use different bases.
     */
    private final File dir;
    private final String id;
    /**
     * bugs, actions and executables are XML fragments that write() splices into the two config
     * files; each call appends one element.
     */
    private final StringBuffer bugs = new StringBuffer();
    private final StringBuffer actions = new StringBuffer();
    private final StringBuffer executables = new StringBuffer();
    /**
     * A single platform element: platform() replaces it instead of appending, so only the last
     * call counts.
     */
    private String platforms = "      <platform name=\"Generic\" id=\"0\"/>\n";
    private String time = "10:20:30 hrs";
    private String shutdown = "false";
    private String rolling = "false";
    private String rollbackable = "true";
    /**
     * Name of the component element still open, or null; endComponent needs it to emit the
     * matching close tag.
     */
    private String component = null;

    public PatchMaker(File base, String id)
    {
        this.dir = new File(base, id);
        this.id = id;
    }

    public File dir()
    {
        return dir;
    }

    public PatchMaker bug(String number)
    {
        // The description is "fix " plus the number, e.g. bug("7001") gives description="fix
        // 7001"; values go in unescaped, so quotes or angle brackets would break the XML.
        bugs.append("      <bug number=\"").append(number).append("\" description=\"fix ").append(number).append("\"/>\n");
        return this;
    }

    public PatchMaker platform(String name, String platformId)
    {
        platforms = "      <platform name=\"" + name + "\" id=\"" + platformId + "\"/>\n";
        return this;
    }

    /** Time of day in date_of_patch; patches with the same id need different times to get other cooked ids. */
    public PatchMaker time(String t)
    {
        time = t;
        return this;
    }

    public PatchMaker executable(String ohRelative)
    {
        // The path is prefixed with %ORACLE_HOME%/, e.g. "bin/oracle" becomes
        // "%ORACLE_HOME%/bin/oracle".
        executables.append("      <executable path=\"%ORACLE_HOME%/").append(ohRelative).append("\"/>\n");
        return this;
    }

    public PatchMaker flags(String instanceShutdown, String onlineRac, String deinstallable)
    {
        shutdown = instanceShutdown;
        rolling = onlineRac;
        rollbackable = deinstallable;
        return this;
    }

    /** Starts a component; opt_req "R" is required, "O" optional. */
    public PatchMaker component(String name, String version, String optReq)
    {
        // Closing the previous component first keeps the elements from nesting: rdbms then sqlplus
        // gives </oracle.rdbms> before <oracle.sqlplus ...>.
        endComponent();
        actions.append("   <").append(name).append(" version=\"").append(version)
               .append("\" opt_req=\"").append(optReq).append("\">\n");
        component = name;
        return this;
    }

    private void endComponent()
    {
        // The null check makes a second close a no-op, so write() can call this after one has
        // already run.
        if (component != null)
        {
            actions.append("   </").append(component).append(">\n");
            component = null;
        }
    }

    /** Copy action: files/dir/name to <OH>/dir/name. */
    public PatchMaker copy(String dirRel, String name, String content) throws Exception
    {
        // For example, copy("lib", "libfoo.so", ...) writes files/lib/libfoo.so, and file_name is
        // that path relative to files/.
        Homes.write(new File(dir, "files/" + dirRel + "/" + name), content);
        actions.append("      <copy name=\"").append(name).append("\" path=\"%ORACLE_HOME%/").append(dirRel)
               .append("\" file_name=\"").append(dirRel).append("/").append(name).append("\"/>\n");
        return this;
    }

    /** Jar action: replaces entry in <OH>/dirRel/jarName. */
    public PatchMaker jar(String dirRel, String jarName, String entry, String content) throws Exception
    {
        // The payload sits in a directory named after the jar: jar("jlib", "foo.jar",
        // "oracle/foo/Bar.class", ...) gives jlib/foo.jar/oracle/foo/Bar.class.
        String className = dirRel + "/" + jarName + "/" + entry;
        Homes.write(new File(dir, "files/" + className), content);
        actions.append("      <jar name=\"").append(jarName).append("\" path=\"%ORACLE_HOME%/").append(dirRel)
               .append("\" class_name=\"").append(className).append("\"/>\n");
        return this;
    }

    /** Archive action: replaces member in <OH>/dirRel/archiveName. */
    public PatchMaker archive(String dirRel, String archiveName, String member, String content) throws Exception
    {
        // Same layout as jar: archive("lib", "libbar.a", "bar.o", ...) gives
        // files/lib/libbar.a/bar.o.
        String objectName = dirRel + "/" + archiveName + "/" + member;
        Homes.write(new File(dir, "files/" + objectName), content);
        actions.append("      <archive name=\"").append(archiveName).append("\" path=\"%ORACLE_HOME%/").append(dirRel)
               .append("\" object_name=\"").append(objectName).append("\"/>\n");
        return this;
    }

    /** Make action: make -f makeFile target in <OH>/dirRel. */
    public PatchMaker make(String dirRel, String makeFile, String target)
    {
        actions.append("      <make change_dir=\"%ORACLE_HOME%/").append(dirRel).append("\" make_file=\"")
               .append(makeFile).append("\" make_target=\"").append(target).append("\"/>\n");
        return this;
    }

    public PatchMaker script(String name, String text) throws Exception
    {
        // It adds no action line; the script is only placed under custom/scripts, e.g.
        // custom/scripts/pre.
        Homes.write(new File(dir, "custom/scripts/" + name), text);
        return this;
    }

    public File write() throws Exception
    {
        // Without this the last component's close tag would be missing from the actions file.
        endComponent();
        Homes.write(new File(dir, "etc/config/inventory"),
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<oneoff_inventory>\n"
            + "   <reference_id number=\"" + id + "\"/>\n"
            + "   <date_of_patch year=\"2006\" month=\"Jan\" day=\"24\" time=\"" + time + "\" zone=\"PST\"/>\n"
            + "   <base_bugs>\n" + bugs + "   </base_bugs>\n"
            + "   <os_platforms>\n" + platforms + "   </os_platforms>\n"
            + "   <executables>\n" + executables + "   </executables>\n"
            + "   <instance_shutdown>" + shutdown + "</instance_shutdown>\n"
            + "   <online_rac_installable>" + rolling + "</online_rac_installable>\n"
            + "   <deinstallable>" + rollbackable + "</deinstallable>\n"
            + "</oneoff_inventory>\n");
        Homes.write(new File(dir, "etc/config/actions"),
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<oneoff_actions>\n" + actions + "</oneoff_actions>\n");
        // Returns the patch root, the path that callers pass to apply, query or prereq.
        return dir;
    }
}
