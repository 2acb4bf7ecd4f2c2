package oracle.opatch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test support: sample homes made with stubs/make-home.sh, and runs of the program in a fresh JVM
 * through RunBelowMain (the program keeps its state in statics).
 */
public class Homes
{
    /** Output and exit code of one run. */
    public static class Run
    {
        public final int code;
        public final String out;

        Run(int code, String out)
        {
            this.code = code;
            this.out = out;
        }

        public String toString()
        {
            return "exit " + code + "\n" + out;
        }
    }

    /** Lays out a home with make-home.sh; args are its options and component/version pairs. */
    public static File makeHome(File home, String... args) throws Exception
    {
        List<String> cmd = new ArrayList<String>();
        cmd.add("bash");
        // The script path is resolved against the working folder of the test JVM, so tests must
        // run from a folder that has stubs beside it.
        cmd.add(new File("../stubs/make-home.sh").getAbsolutePath());
        cmd.add(home.getAbsolutePath());
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // The output is read to the end before waitFor, so the child never blocks on a full pipe.
        // Stderr is merged in, so a failure message carries both streams.
        String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException(out);
        return home;
    }

    /** Runs the program on a home with the given arguments and standard input. */
    public static Run run(File home, String stdin, String... args) throws Exception
    {
        return runWith(home, new String[0], stdin, args);
    }

    /** Runs the program with extra JVM options (e.g. -Dstub.cluster.root=...). */
    public static Run runWith(File home, String[] jvmOptions, String stdin, String... args) throws Exception
    {
        return runClass(RunBelowMain.class.getName(), home, jvmOptions, stdin, args);
    }

    /** Runs a main class of the program in a fresh JVM, in the home's parent folder. */
    public static Run runClass(String mainClass, File home, String[] jvmOptions, String stdin, String... args) throws Exception
    {
        // Surefire passes the test class path in surefire.test.class.path; java.class.path is the
        // fallback for other runners.
        String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        List<String> cmd = new ArrayList<String>();
        cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        cmd.add("-DOPatch.ORACLE_HOME=" + home.getAbsolutePath());
        cmd.addAll(Arrays.asList(jvmOptions));
        cmd.add("-cp");
        cmd.add(cp);
        cmd.add(mainClass);
        cmd.addAll(Arrays.asList(args));
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        // Relative paths in args and in the program's own output resolve against the home's parent
        // folder.
        pb.directory(home.getParentFile());
        Process p = pb.start();
        OutputStream in = p.getOutputStream();
        if (stdin != null) in.write(stdin.getBytes(StandardCharsets.UTF_8));
        // Input is closed even when stdin is null, so a program that reads input sees end of
        // stream instead of waiting.
        in.close();
        String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
        return new Run(p.waitFor(), out);
    }

    static byte[] readAll(InputStream in) throws Exception
    {
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) b.write(buf, 0, n);
        return b.toByteArray();
    }

    public static void write(File f, String text) throws Exception
    {
        // f must have a parent folder in its path; any missing folders are created.
        f.getParentFile().mkdirs();
        OutputStream o = new FileOutputStream(f);
        o.write(text.getBytes(StandardCharsets.UTF_8));
        o.close();
    }

    public static String read(File f) throws Exception
    {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
}
