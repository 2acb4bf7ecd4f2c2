/*
 * Provides the German text for OPatch runtime messages as a ListResourceBundle, mapping message
 * keys such as "OUI-67012" to localized strings. The only method, getContents, hands the static
 * contents table to the ListResourceBundle machinery, which turns the key/value pairs into its
 * lookup map the first time a key is requested. Because the class name ends in "_de",
 * ResourceBundle.getBundle can pick it for a German locale under the base name
 * oracle.opatch.OPatchRuntimeRes. If a parent bundle for that base name exists, keys missing here
 * resolve through it. The table is fixed at class initialization and holds no other state.
 */
package oracle.opatch;

import java.util.ListResourceBundle;

/**
 * Lookup goes through the inherited getString or getObject with a key string that must match a
 * row's first element exactly, case included. For example, getString("OUI-67029") returns the
 * "Sperren nicht erfolgreich... {0}" pattern. A key found neither here nor in any parent bundle
 * makes ResourceBundle throw MissingResourceException. The bundle is resolved through
 * ResourceBundle.getBundle, so the package and class name must stay as they are.
 */
public class OPatchRuntimeRes_de extends ListResourceBundle {
  /**
   * Returns the shared static table itself instead of building a new array on each call.
   * ListResourceBundle reads it when it builds its lookup map, putting each pair in table order.
   * When a key appears in more than one row, the value from the later row is the one a lookup
   * returns. Every row must therefore hold exactly a String key at index 0 and its value at index
   * 1.
   */
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {

    {"S_PLATFORM_912", "Windows NT, Windows 2000"},

    // {0} - Command Name (String)
    // {1} - Add Oracle Home (Command Type String)
    // {2} - Add Oracle Home (Oracle Home Type String)
    // {3} - Add Oracle Home (Oracle Home Prop String)
    // {4} - NameForDirectory (String)
    {"OUI-67001",      "OPatch-Aktion {0}: {1}:{2}:{3} nicht zul\u00e4ssig in {4}"},

    {"OUI-67002",      "OH ''{0}'' scheint das alte Format zu haben. " +
                "''oraclehomeproperties.xml'' fehlt in Verzeichnis ''inventory/ContentsXML'' des Oracle-Standardverzeichnisses."},

    {"OUI-67003",      "Kein Backup der Datei von {0} zu {1}... ''{2}''"},
    {"OUI-67006",      "Jar nicht von {0} zu {1} zur\u00fcckgerollt... ''{2}''"},
    {"OUI-67007",      "Jar nicht von {0} f\u00fcr {1} angewendet... ''{2}''"},

    {"OUI-67004",      "Datei nicht von {0} zu {1} zur\u00fcckgeschrieben... ''{2}''"},

    {"OUI-67005",      "Interim-Patch {0} in Bestand nicht vorhanden"},

    {"OUI-67008",      "Kopieren von ''{0}'' zu ''{1}'' nicht erfolgreich... {2}"},

    {"OUI-67009",      "Archiv nicht von {0} zu {1} zur\u00fcckgerollt... ''{2}''"},
    {"OUI-67010",      "Archiv nicht von {0} f\u00fcr {1} angewendet... ''{2}''"},

    // {0} - name of the file (String)
    {"OUI-67011",      "Datei {0} konnte nicht ge\u00f6ffnet werden"},

    // {0} - Patch ID to check against (Integer)
    // {1} - Name + Oui ID (String)
    // {2} - Oracle Home(String)
    {"OUI-67012",      "Interim-Patch {0} weist Bug-Konflikt mit Patch(es) [ {1} ] in OH {2} auf"},

    // {0} - Patch ID to check against (Integer)
    // {1} - Name + Oui ID (String)
    // {2} - Oracle Home(String)
    {"OUI-67078",      "Interim-Patch {0} ist Obermenge der Patches [ {1} ] in OH {2}"},

    // {0} - Patch ID to check against (Integer)
    // {1} - Name + Oui ID (String)
    // {2} - Oracle Home(String)
    {"OUI-67013",      "Interim-Patch {0} weist Dateikonflikt mit Patch(es) [ {1} ] in OH {2} auf"},

    // {0} - message telling which option is causing the error(String)
    {"OUI-67014",      "Syntaxfehler... {0}"},

    {"OUI-67015",      "OPatch konnte Log-Datei nicht \u00f6ffnen, Logging ist nicht m\u00f6glich"},

    {"OUI-67016",      "OPatch konnte nicht aus STDIN lesen. Wiederholen Sie den Versuch."},

    {"OUI-67017",      "OPatch ermittelt folgende aktive ausf\u00fchrbare Dateien:\n{0}"},

    {"OUI-67018",      "Rollback nicht zul\u00e4ssig bei Interim-Patch {0}"},

    {"OUI-67019",      "Interim-Patch(es) [ {0} ] werden zur\u00fcckgerollt"},

    {"OUI-67020",      "Interim-Patch ''{0}'' ist f\u00fcr OH ''{1}'' nicht anwendbar... Plattformen sind nicht kompatibel"},
    {"OUI-67021",      "Befehlsaufruf hat Fehler zur\u00fcckgegeben... ''{0}'', R\u00fcckgabewert = {1}"},
    {"OUI-67022",      "Fehler beim Parsen von Interim-Patch-Metadaten... ''{0}''"},

    {"OUI-67023",      "Rollback f\u00fchrt erneute Pr\u00fcfung durch und stellt fest, dass das Interim-Patch ''{0}'' immer noch im Bestand vorhanden ist."},

    {"OUI-67024",      "\u00c4nderung von Rollback-Bestand nicht erfolgreich... {0}"},

    // RuntimeExceptions that need to be alerted
    {"OUI-67025",      "{0} berichtet Exception wegen NULL Pointer"},
    {"OUI-67026",      "{0} berichtet Exception wegen unzul\u00e4ssigem Argument"},
    {"OUI-67027",      "{0} berichtet Sicherheits-Exception"},

    {"OUI-67028",      "Laden von Bestand nicht erfolgreich... {0}"},

    {"OUI-67029",      "Sperren nicht erfolgreich... {0}"},

    {"OUI-67030",      "{0} berichtet Exception wegen unzul\u00e4ssigem Zugriff"},
    {"OUI-67031",      "{0} berichtet unbekannte Exception"},
    {"OUI-67033",      "{0} berichtet RuntimeException... {1}"},
    {"OUI-67034",      "{0} berichtet Fehler... {1}"},
    {"OUI-67035",      "System intakt, OPatch versucht nicht, das System zur\u00fcckzuschreiben"},
    {"OUI-67036",      "OPatch versucht, das System zur\u00fcckzuschreiben..."},
    {"OUI-67037",      "OPatch konnte das System zur\u00fcckschreiben. \u00dcberpr\u00fcfen Sie die Log-Datei und den Zeitstempel jeder Datei, um sicherzustellen, dass sich das System in dem Status vor Anwendung des Patches befindet."},

    // Stack trace
    {"OUI-67038",      "StackTrace: {0}"},

    {"OUI-67032",      "Stack-Beschreibung: {0}"},

    // cause of the failure
    {"OUI-67039",      "OPatch kann OPatchSession nicht aufrufen, Vorgang wird beendet... {0}"},
    {"OUI-67040",      "OPatch kann OPatchSession wegen Zugriffsfehler nicht aufrufen, Vorgang wird beendet... {0}"},
    {"OUI-67041",      "OPatch kann OPatchSession wegen Argumentfehler nicht aufrufen, Vorgang wird beendet... {0}"},

    // cause of the failure
    {"OUI-67042",      "OPatch kann eine Session mit den aktuellen Class Path-Einstellungen nicht instanziieren, Vorgang wird beendet... {0}"},

    // cause of the failure
    {"OUI-67043",      "OPatch kann die OPatchSession Java-Klasse basierend auf dem aktuellen Class Path nicht finden, Vorgang wird beendet... {0}"},
    {"OUI-67044",      "\nPatching von Komponente {0}..."},
    {"OUI-67045",      "Pre-Installations-Skript {0} wird aufgerufen..."},
    {"OUI-67046",      "Post-Installations-Skript {0} wird aufgerufen..."},

    {"OUI-67047",      "Datei wird in \"{0}\" kopiert"},

    // jar file name and source file name
    {"OUI-67048",      "Jar-Datei \"{0}\" wird mit \"{1}\" aktualisiert"},

    // archive file name and source file name
    {"OUI-67049",      "Archivdatei \"{0}\" wird mit \"{1}\" aktualisiert"},

    // the target to be re-linked
    {"OUI-67050",      "Make-Befehl f\u00fcr Ziel {0} wird ausgef\u00fchrt"},

    // {0} component name; {1} prerequisite component name
    {"OUI-67051",      "{0}: Optionale Komponente(n) {1} nicht in dem Oracle-Standardverzeichnis vorhanden, oder eine h\u00f6here Version wurde gefunden."},

    // the target used to run make
    {"OUI-67056",      "Kein Re-Link erforderlich, Ausf\u00fchrung von Make f\u00fcr Ziel {0} \u00fcberspringen"},

    {"OUI-67057",      "{0}\nM\u00f6chten Sie fortfahren? [j|n]"},

    // List of node names
    {"OUI-67058",      "W\u00e4hlen Sie Knoten aus der folgenden Liste, die zuerst gepatcht werden sollen:\n{0}" +
                "(geben Sie die Auswahl durch Leerzeichen getrennt ein. Zum Beispiel: node1 node2)"},

    {"OUI-67059",      "Ung\u00fcltige Auswahl. W\u00e4hlen Sie die Knotengruppe erneut aus."},

    {"OUI-67060",      "Die Auswahl ist \n{0}" +
                "Ist die Auswahl korrekt?  Geben Sie j f\u00fcr Ja, n f\u00fcr Nein ein"},

    {"OUI-67061",      "Wiederholen Sie den Versuch..."},

    {"OUI-67062",      "Einer der ausgew\u00e4hlten Knoten steht nicht in der Liste. Wiederholen Sie den Versuch..."},

    {"OUI-67063",      "Fehler beim Lesen der Auswahl. OPatch hat das Patching aller Knoten noch nicht abgeschlossen. Verwenden Sie die Option local, um das Patching auf Remote-Knoten abzuschlie\u00dfen."},

    // Oracle Home
    {"OUI-67064",      "OPatchSession kann den Bestand f\u00fcr das angegebene Oracle-Standardverzeichnis nicht laden {0}. M\u00f6gliche Ursachen sind:\n" +
                       "   Keine Lese- oder Schreibberechtigung f\u00fcr ORACLE_HOME/.patch_storage\n" +
                       "   Zentrales Bestandsverzeichnis ist von einer anderen OUI Instance gesperrt\n" +
                       "   Keine Leseberechtigung f\u00fcr zentrales Bestandsverzeichnis\n" +
                       "   Die Lock-Datei ist in ORACLE_HOME/.patch_storage vorhanden\n" +
                       "   Das Oracle-Standardverzeichnis ist in dem zentralen Bestandsverzeichnis nicht vorhanden\n"},

    // Path to invlock file (Oracle Home)
    {"OUI-67065",      "OPatchSession kann nicht in die Lock-Datei f\u00fcr {0} schreiben. M\u00f6gliche Ursachen sind:\n" +
                       "   Keine Lese- oder Schreibberechtigung f\u00fcr ORACLE_HOME-Lock-Datei.\n" +
                       "   Die ORACLE_HOME-Lock-Datei ist besch\u00e4digt.\n"},

    {"OUI-67066",      "OPatch kann das Zur\u00fcckschreiben-Skript nicht erstellen. " +
                "Wenn das Patching nicht erfolgreich verl\u00e4uft, kann das System nicht zur\u00fcckgeschrieben werden."},

    {"OUI-67067",      "Knoten {0} wird verarbeitet..."},

    {"OUI-67068",      "Fahren Sie Oracle Instances herunter, die aus diesem Oracle-Standardverzeichnis auf dem lokalen System und allen folgenden Knoten gestartet werden: {0}\n" +
                "Dr\u00fccken Sie die <Eingabetaste>, wenn Sie bereit sind."},

    {"OUI-67069",      "Fahren Sie Oracle Instances hoch, die aus diesem Oracle-Standardverzeichnis auf dem lokalen System und allen folgenden Knoten gestartet werden: {0}\n"},

    // {0} Exception
    {"OUI-67072",      "LsInventory Session nicht erfolgreich: {0}"},

    // {0} Exception
    {"OUI-67073",      "Anwenden-Session nicht erfolgreich: {0}"},

    // {0} Exception
    {"OUI-67074",      "Rollback Session nicht erfolgreich: {0}"},

    {"OUI-67075",      "Das Patch-Objekt konnte nicht geladen werden. M\u00f6gliche Ursachen sind:\n" +
                       "  Der angegebene Pfad ist kein Shiphome f\u00fcr Interim-Patches\n" +
                       "  Metadatendateien fehlen im Patch-Bereich\n" +
                       "  Patch-Verzeichnis = {0}\n" +
                       "  Details = {1}\n"},

    {"OUI-67076",      "OracleHomeInventory konnte keine Lock-Datei erstellen, wahrscheinlich wegen einer fehlerhaften OPatch Session. Der geladene Bestand gibt m\u00f6glicherweise den Inhalt des Oracle-Standardverzeichnisses nicht genau an."},

    {"OUI-67077",      "\nOracle Home       : {0}" +
                "\nZentrales Bestandsverzeichnis: {1}" +
                "\n   von           : {2}" +
                "\nOPatch-Version    : {3}" +
                "\nOUI-Version       : {4}" +
                "\nOUI-Speicherort      : {5}" +
                "\nSpeicherort von Log-Datei : {6}"
               + "\n"},

     // {0} MethodCallName {1} resolution
     {"OUI-67079",     "{0} in System nicht erfolgreich, Bestands\u00e4nderungsphase... ''{1}''"},

     {"OUI-67080",     "OUI addOneoffInvEntry() l\u00f6st OiiiOneoffException aus, w\u00e4hrend Interim-Eintrag [ {0} ] hinzugef\u00fcgt wird"},

    {"OUI-67081",      "OPatch konnte das Patch nicht an den bzw. die Remote-Knoten weiterleiten.\nF\u00fchren Sie das Patch erneut in dem Remote-Knoten mit der Option -local aus.\nDetails: {0}"},

    {"OUI-67082",       "{0} kann den patch_storage-Bereich ''{1}'' nicht erstellen"},

    {"OUI-67083",       "{0} kann kein Backup von Bestandsverzeichnis ''{1}'' vornehmen"},

    {"OUI-67084",       "{0} f\u00fcr Patch-ID ''{1}'': " +
                        "Folgende Dateien k\u00f6nnen nicht zur\u00fcckgeschrieben werden:\n {2}"},

    {"OUI-67163",       "{0} f\u00fcr Patch-ID ''{1}'' w\u00e4hrend Backup f\u00fcr Restore nicht erfolgreich"},

    {"OUI-67159",       "{0} f\u00fcr Patch-ID ''{1}'': Backup der folgenden Aktionen f\u00fcr System Restore nicht m\u00f6glich:\n''{2}''"},

     {"OUI-67085",     "{0} Interim-Patch ''{1}'' wird zu Bestand hinzugef\u00fcgt"},

     {"OUI-67086",     "{0} Interim-Patch ''{1}'' wird f\u00fcr OH ''{2}'' angewendet"},

     {"OUI-67087",     "{0} Interim-Patch ''{1}'' wird von OH ''{2}'' zur\u00fcckgerollt"},

     {"OUI-67088",     "{0} f\u00fcr Patch-ID ''{1}'': " +
                       "Folgende Aktionen k\u00f6nnen nicht zur\u00fcckgerollt werden:\n{2}"},

     {"OUI-67164",     "{0} f\u00fcr Patch-ID ''{1}'' enth\u00e4lt Aktionen, die nicht zur\u00fcckgerollt werden k\u00f6nnen"},

     {"OUI-67160",     "{0} f\u00fcr Patch-ID ''{1}'': Backup von folgenden Aktionen f\u00fcr Patch Rollback nicht m\u00f6glich:\n{2}"},

    {"OUI-67089",       "\nOracle Interim Patch-Installationsprogramm Version {0}\n{1}.\n"},

    {"OUI-67090", "{0} ist bereit, das System mit Patch-ID ''{1}'' zu \u00e4ndern"},

    {"OUI-67091", "{0} ist auf Anforderung vorhanden"},

     // {0} component name; {1} prerequisite component name
     {"OUI-67092",      "{0}: Obligatorische Komponente(n) {1} in dem Oracle-Standardverzeichnis oder einer h\u00f6heren Version nicht vorhanden."},

    {"OUI-67093",
       "\n" +
       "--------------------------------------------------------------------------------\n" +
       "The following actions are not applicable:"},

    {"OUI-67094",
        "In diesem Patch sind keine anwendbaren Aktionen vorhanden. OPatch wendet das Patch nicht f\u00fcr " +
        "das System an."},

    {"OUI-67095",
        "In diesem Oracle-Standardverzeichnis sind keine Interim-Patches installiert."},

    {"OUI-67109",
        "Interim-Patch {0} ist in diesem Oracle-Standardverzeichnisbestand nicht vorhanden."},

    {"OUI-67099",
        "Interim-Patches ({0}) :\n"},

    {"OUI-67096",
        "{0} Produkte sind installiert, die mit ''{1}'' \u00fcbereinstimmen: \n"},

    {"OUI-67097",
        "Installierte Produkte der obersten Ebene ({0}): \n"},

    {"OUI-67130",
        "Installierte Produkte ({0}): \n"},

    {"OUI-67098",
        "In diesem Oracle-Standardverzeichnis sind {0} Produkte installiert.\n"},

    {"OUI-67100", "{0} konnte Patch nicht aus Verzeichnis ''{1}'' laden"},

    {"OUI-67101",
     "Im -no_inventory-Modus muss OPatch aus dem Shiphome-Verzeichnis f\u00fcr das Interim-Patch aufgerufen werden."},

    {"OUI-67101",
     "Im -no_inventory-Modus muss OPatch aus dem Shiphome-Verzeichnis f\u00fcr das Interim-Patch aufgerufen werden."},

    // {0} command name
    // {1} output
    // {2} return value
    {"OUI-67102",
     "Ausf\u00fchrung von ''{0}'':\n{1}\nR\u00fcckgabewert = {2}"},

    {"OUI-67103",
      "\n" +
      "--------------------------------------------------------------------------------\n" +
      "{0}\n" +
      "--------------------------------------------------------------------------------\n"},

    {"OUI-67104", "OPatch kann keine g\u00fcltige Datei oraInst.loc f\u00fcr die Suche nach dem zentralen Bestandsverzeichnis finden."},

    {"OUI-67105", "OPatch konnte das zentrale Bestandsverzeichnis mit {0} nicht sperren, wiederholt den Versuch jetzt mit {1}"},

    {"OUI-67106", "OPatch kann -invPtrLoc ''{0}'' nicht finden"},

    {"OUI-67107", "\nBenutzerdefinierter Wert wird benutzt, OPatch behandelt dieses System als Plattform-ID \"{0}\".\n"},

    {"OUI-67108", "Die Hilfedatei {0} kann innerhalb des Packages nicht gefunden werden."},

    {"OUI-67110", "Oracle-Standardverzeichnis wird zur\u00fcckgeschrieben..."},

    {"OUI-67111", "Es wird gepr\u00fcft, ob OPatch \"make\" aufrufen muss, um einige Bin\u00e4rdateien zur\u00fcckzuschreiben..."},

    {"OUI-67112",
     "\n" +
     "--------------------------------------------------------------------------------\n" +
     "The following Make Commands have failed:\n" +
     "{0}\n" +
     "\n" +
     "These are commands from the file {1}\n" +
     "\n" +
     "Invoke these commands manually to restore the binaries in the Oracle Home."},

    {"OUI-67113",
     "\n" +
     "--------------------------------------------------------------------------------\n" +
     "Failed to run make commands in file ''{0}''\n" +
     "Invoke these commands manually to restore the binaries in the Oracle Home."},

    {"OUI-67185",
     "\n--------------------------------------------------------------------------------\n" +
     "OPatch did not invoke the command ''{0}''\n" +
     "This command is from the file ''{1}'', line number {3}\n" +
     "Probable cause: {2}"},

    {"OUI-67186",
     "\n--------------------------------------------------------------------------------\n" +
     "ERROR for re-link on remote node ''{1}'':\n" +
     "OPatch failed to invoke the command ''{0}''\n" +
     "This command is from the file ''{2}'', line number ''{4}''\n" +
     "Probable cause: {3}"},

    {"OUI-67114",
     "\n--------------------------------------------------------------------------------\n" +
     "The Oracle Home does not meet OUI version requirement.\n" +
     "This OPatch (version {0}) detects OUI version {1} in the home.\n" +
     "It requires OUI version {2} or above.\n"},

    {"OUI-67116", "Backup von Dateien und Bestand (nicht f\u00fcr automatisches Rollback) f\u00fcr das Oracle-Standardverzeichnis erfolgt"},

    // {0} - Patch ID
    { "OUI-67117", "Backup von Dateien, die von dem Patch ''{0}'' f\u00fcr Restore betroffen sind, erfolgt. Dies kann etwas l\u00e4nger dauern..."},

    { "OUI-67161", "Backup von Dateien, die von dem Patch ''{0}'' f\u00fcr Rollback betroffen sind, erfolgt. Dies kann etwas l\u00e4nger dauern..."},

    { "OUI-67118", "Ein ausf\u00fchrbarer Jar-Befehl aus \"{0}\" konnte nicht gefunden werden"},

    { "OUI-67119", "\nPatching von Komponente {0} und deren Aktionen \u00fcberspringen.\n" +
                     "Die Aktionen werden hier aufgef\u00fchrt, werden jedoch nicht ausgef\u00fchrt.\n"},

    // {0} addOneoffLabel, {1} bugnum of the patch
     {"OUI-67120",     "{0} Interim-Patch ''{1}'' wird aus Bestand entfernt"},

    {"OUI-67115", "OPatch konnte OH ''{0}'' nicht zur\u00fcckschreiben. In dem OPatch-Dokument wird beschrieben, wie das Standardverzeichnis manuell zur\u00fcckgeschrieben wird, bevor fortgefahren wird."},

    {"OUI-67121", "OPatch hat Bestand nicht entsprechend Benutzeranforderung geladen."},

    {"OUI-67122", "Fuser wird aufgerufen, um aktive Prozesse zu pr\u00fcfen."},

    // {0} : one or more oneoffs to be rolled back
    // {1} : oneoff to be applied
    {"OUI-67123", "OPatch hat unvereinbare Oneoff Patches [ {0} ] zur\u00fcckgerollt, um Oneoff Patch {1} anzuwenden."},

    {"OUI-67125", "Bevor Sie fortfahren, stoppen Sie alle aktiven Prozesse. Dr\u00fccken Sie die <Eingabetaste>, wenn Sie bereit sind."},

    {"OUI-67129",   "Patch in dem Oracle-Standardverzeichnis nicht vorhanden. Rollback kann nicht fortgesetzt werden\nWenn das Patch mit der Option -no_inventory angewendet wurde, verwenden Sie die Option -ph\n" +
                             ", um den Shiphome-Speicherort des Patches anzugeben. Mit 'opatch rollback -help'\n" +
                             "erhalten Sie weitere Informationen.."},

    {"OUI-67126", "Zentrales Bestandsverzeichnis kann nicht gesperrt werden. OPatch versucht eine erneute Sperre."},
    {"OUI-67127", "Zentrales Bestandsverzeichnis kann nicht gesperrt werden, Versuch gem\u00e4\u00df Benutzeranforderung stoppen?"},

    {"OUI-67128",     "OPatch unterst\u00fctzt kein Rollback ohne Bestandsverzeichnis. Verwenden Sie das Skript f\u00fcr das manuelle Rollback 'rollback.sh' unter ORACLE_HOME/.patch_storage, um das Patch zur\u00fcckzurollen."},

    {"OUI-67133",   "Ausf\u00fchrung von {0} Skript nicht erfolgreich, mit R\u00fcckgabewert = {1}"},

    {"OUI-67134",
      "\nUnvereinbare Patches:  {1}\n\n" +
      "Patch(es) {1} sind mit dem Patch nicht vereinbar, das aktuell installiert wird ({0}).\n\n" +
      "Wenn Sie fortfahren, werden Patch(es) {1} zur\u00fcckgerollt und das neue Patch ({0}) wird installiert.\n\n" +
      "Wenn eine Konsolidierung des neuen Patches ({0}) und der nicht vereinbaren Patches " +
      "({1}) erforderlich ist, nehmen Sie Verbindung mit Oracle Support auf, und " +
      "fordern Sie ein konsolidiertes Patch an.\n"},

    {"OUI-67135",
      "\nTeilmengen-Patches:  {1}\n" +
      "\nDie Korrekturen f\u00fcr Patch {1} sind in dem Patch enthalten, das aktuell installiert wird ({0}). " +
      "Wenn Sie fortfahren, werden sie zur\u00fcckgerollt und das neue Patch ({0}) wird installiert.\n"},

    {"OUI-67136",
      "\nTeilmengen-Patches:  {1}\nUnvereinbare Patches:  {2}\n\n" +
      "Die Korrekturen f\u00fcr Patch {1} sind in dem Patch enthalten, das aktuell installiert wird ({0}).\n\n" +
      "Patches {2} sind mit dem Patch nicht vereinbar, das aktuell installiert wird ({0}).\n\n" +
      "Wenn Sie fortfahren, werden alle Patches zur\u00fcckgerollt und das neue Patch " +
      "({0}) wird installiert.\n\n" +
      "Wenn eine Konsolidierung des neuen Patches ({0}) und der unvereinbaren Patches " +
      "({2}) erforderlich ist, nehmen Sie Verbindung mit Oracle Support auf, und " +
      "fordern Sie ein konsolidiertes Patch an.\n"},

    {"OUI-67137", "\nOPatch nimmt nur ein Patch des lokalen Systems vor, weil es " +
                  "sich um ein gemeinsam benutztes Oracle-Standardverzeichnis handelt.\n"},
    
    {"OUI-67138", "\nObwohl OPatch die Knotenliste aus dem Bestandsverzeichnis ermittelt " +
                  "hat, nimmt es nur ein Patch des lokalen Systems vor. " +
                  "Dies k\u00f6nnte folgende Gr\u00fcnde haben:\n" +
                  "   a) Die Clusterware ist heruntergefahren.\n" +
                  "   b) Probleme beim Erkennen der Clusterware.\n" +
                  "   c) Probleme beim Ermitteln des lokalen Knotennamens aus der Clusterware.\n" +
                  "Sie k\u00f6nnen das Problem beheben und die Knotenliste sowie den lokalen " + 
                  "Knotennamen \u00fcberpr\u00fcfen, indem Sie \"opatch lsinventory -detail\" ausf\u00fchren\n" +
                  "Wenn Sie fortfahren, nimmt OPatch nur ein Patch des lokalen Systems vor. " +
                  "Danach m\u00fcssen Sie OPatch auf jedem der " +
                  "Remote-Knoten mit der Option -local ausf\u00fchren.\n"},

    {"OUI-67139", "\nOPatch nimmt nur ein Patch des lokalen Systems vor, weil ermittelt wurde, " +
                  "dass das Oracle-Standardverzeichnis nur \u00fcber einen verkn\u00fcpften Knoten " +
                  "in dem Bestand verf\u00fcgt. Um ein Patch zus\u00e4tzlicher Knoten vorzunehmen, " +
                  "beenden Sie diese Session und aktualisieren das Bestandsverzeichnis, indem Sie " +
                  "'runInstaller(Unix) oder setup(Windows) -updateNodeList...' ausf\u00fchren\n"},

    {"OUI-67140", "\nOPatch hat ein Nicht-Cluster Oracle-Standardverzeichnis aus dem Bestand " +
                  "ermittelt und nimmt nur ein Patch des lokalen Systems vor.\n"},

    {"OUI-67141", "\nOPatch hat die Knotenliste und den lokalen Knoten aus dem Bestand ermittelt. " +
                  "OPatch nimmt ein Patch des lokalen Systems vor und propagiert das Patch dann " +
                  "auf die Remote-Knoten.\n"},

    {"OUI-67142", "\nSie haben die Option -local ausgew\u00e4hlt, deshalb nimmt OPatch nur ein " +
                  "Patch des lokalen Systems vor.\n"},

    // {0} command name, {1} property file, {2} PATH
    {"OUI-67143", "OPatch kann den erforderlichen Befehl ''{0}'' aus der Attributdatei und Ihrem PATH nicht finden.\n" +
                  "Attributdatei = ''{1}''\n" +
                  "PATH = ''{2}''\n"},

    {"OUI-67144", "Kein RAC-System oder sollte nicht als RAC-System behandelt werden"},
    {"OUI-67145", "Undefinierter RAC-Typ"},
    {"OUI-67146", "RAC-System, das aus einem Knoten besteht"},
    {"OUI-67147", "RAC-System, das aus mehreren Knoten besteht"},

    {"OUI-67148", "OPatch hat einen Konflikt ermittelt und musste unvereinbare Patches zur\u00fcckrollen. " +
                  "Das automatische Rollback in RAC-Umgebungen f\u00fcr rollende Patches oder minimale " +
                  "Ausfallzeit wird jedoch nicht unterst\u00fctzt. Verwenden Sie OPatch, um zuerst die " +
                  "angegebenen unvereinbaren Patches zur\u00fcckzurollen, und rufen Sie dann OPatch auf, " +
                  "um dieses Patch anzuwenden."},

     // {0} RemoteNodes (comma separated String)
     {"OUI-67149",       "Bestand auf Knoten ''{0}'' wird aktualisiert..."},

    // {0} RemoteNodes (comma separated String)
    {"OUI-67150",       "Patching von Dateien auf Knoten ''{0}''..."},

    {"OUI-67151",  "Auf Remote-Knoten waren Re-Links vorhanden. Die Bin\u00e4rgr\u00f6\u00dfe und der Zeitstempel auf den Knoten {0} m\u00fcssen unbedingt \u00fcberpr\u00fcft werden.\n" +
                    "Die folgenden make-Befehle wurden auf Remote-Knoten aufgerufen:\n''{1}''\n"},

             {"OUI-67152", "''{0}'': Datei kann nicht von ''{1}'' in ''{2}'' kopiert werden"},

             {"OUI-67153", "''{0}'': Datei ''{1}'' kann nicht mit ''{2}'' aktualisiert werden"},

             {"OUI-67154", "''{0}'': Datei ''{1}'' kann nicht mit ''{2}'' aktualisiert werden"},
           
             {"OUI-67155", "''{0}'': Ziel ''{1}'' kann nicht mit make-Datei " + 
                           "''{2}'' erneut verkn\u00fcpft werden"},

    {"OUI-67131",  "OPatch konnte das zentrale Bestandsverzeichnis nicht finden.\n" +
                    "M\u00f6gliche Ursachen sind: \n" +
                    "    Das zentrale Bestandsverzeichnis ist fehlerhaft\n" +
                    "    Die angegebene Datei oraInst.loc ist nicht g\u00fcltig."},          

    {"OUI-67132",  "Patch enth\u00e4lt BaseBug-Information nicht."},

    // Log line....
    {"OUI-67124",
      "{0}"},    

     {"OUI-67158", "\n--------------------------------------------------------------------------------\nThe patch has more than one Archive Action but there is no Make Action.\n--------------------------------------------------------------------------------"},              
             
             {"OUI-67165",       "{0} Update des Bestandsverzeichnisses wird \u00fcbersprungen."},
             
             // {0} - Patch Id 
             {"OUI-67166",       "\n\nOPatch zur\u00fcck zu Anwendung des Patches ''{0}'' nach Auto-Rollback.\n"},
             
             // {0} List of Remote Nodes, {1} Local Node Name, {2} - Oracle Home
             {"OUI-67167",       "\nDieser Knoten ist Bestandteil eines Oracle Real Application Clusters.\n" + 
                                 "Remote-Knoten: {0}\nLokaler Knoten: ''{1}''\n" + 
                                 "Fahren Sie Oracle Instances herunter, die auf allen Knoten " + 
                                 "aus diesem ORACLE_HOME ausgef\u00fchrt werden.\n"+ 
                                 "(Oracle-Standardverzeichnis = ''{2}'')"},
                                 
             {"OUI-67168",       "\nSind alle Knoten f\u00fcr das Patching bereit?\n"},
             
             {"OUI-67169",       "\nF\u00fcr alle Knoten wurde ein Patch vorgenommen. Sie k\u00f6nnen Oracle Instances auf dem lokalen System und lokalen Knoten ausf\u00fchren {0}\n"},
             
             // {0} List of Node names, {1} Local Node Name, {2} - Oracle Home
             {"OUI-67170",       "\nDieser Knoten ist Bestandteil eines Oracle Real Application Clusters.\n" + 
                                 "Remote-Knoten: {0}\nLokaler Knoten: ''{1}''\n" + 
                                 "Fahren Sie Oracle Instances herunter, die aus diesem " + 
                                 "ORACLE_HOME auf dem lokalen System ausgef\u00fchrt werden.\n"+ 
                                 "(Oracle Home = ''{2}'')"},
                                 
             {"OUI-67171",       "\nIst das lokale System zum Patching bereit?\n"},
             
             // {0} the Oracle Home
             {"OUI-67183",       "\nFahren Sie Oracle Instances herunter, die aus diesem " + 
                                 "ORACLE_HOME auf ''{1}'' ausgef\u00fchrt werden.\n"+ 
                                 "(Oracle-Standardverzeichnis = ''{0}'')\n" + 
                                 "Ist der Knoten f\u00fcr das Patching bereit?\n"},
                                 
             {"OUI-67172",       "\nDas lokale System wurde gepatcht. " +
                                 "Sie k\u00f6nnen Oracle Instances auf diesem System neu starten.\n"},
           
             // {0} NodeName
             {"OUI-67174",       "\nDer Knoten ''{0}'' wurde gepatcht. " +
                                 "Sie k\u00f6nnen Oracle Instances auf diesem Knoten neu starten.\n"},    
                                 
             // {1} the Physical hostname
             {"OUI-67173",       "\nDer Knoten ''{1}'' wird als N\u00e4chstes gepatcht.\n"},                       
                                              
             // {0} List of Remote Node, {1} Local Node , {2} Oracle Home
             {"OUI-67071",       "\nDieser Knoten ist Bestandteil eines Oracle " + 
                                 "Real Application Clusters.\n" + 
                                 "Remote-Knoten: {0}\nLokaler Knoten: ''{1}''\n" +
                                 "(Oracle-Standardverzeichnis = ''{2}'')"},
                                 
             // {0} Oracle Home
             {"OUI-67175",       "\nFahren Sie Oracle Instances herunter, die aus diesem " + 
                                 "ORACLE_HOME in dem lokalen System gestartet werden.\n"+ 
                                 "(Oracle-Standardverzeichnis = ''{0}'')\n" + 
                                 "Ist das lokale System f\u00fcr das Patching bereit?\n"},    
             
             // {0} Node Name
             {"OUI-67181",       "\nDas lokale System wurde gepatcht.\n" + 
                                 "OPatch ist im Begriff, die erste Gruppe von " +
                                 "Knoten ''{0}'' zu patchen.\n"},  
             
             {"OUI-67180",       "\nFahren Sie Oracle Instances herunter, die aus diesem " + 
                                 "ORACLE_HOME auf {1} gestartet werden.\n" + 
                                 "(Oracle-Standardverzeichnis = ''{0}'')\n" + 
                                 "Sind die Knoten zum Patching bereit?\n"},    
                                 
            // {0} patched nodes, {1} Remote nodes to be patched, {2} Oracle Home
            {"OUI-67176",        "\nKnoten {0} und das lokale System wurden gepatcht.\n" + 
                                 "Fahren Sie Oracle Instances herunter, die aus diesem " + 
                                 "Oracle-Standardverzeichnis auf {1} gestartet werden.\n" +
                                 "(Oracle-Standardverzeichnis = ''{2}'')\n"}, 
                                 
            {"OUI-67177",        "Sind die Knoten bereit?\n"},                
          
             // {0} Oracle Home, {1} Remote Node list
             {"OUI-67070",       "\nFahren Sie Oracle Instances hoch, die aus diesem " + 
                                 "Oracle-Standardverzeichnis auf dem lokalen System und {1} gestartet " +
                                 "werden.\n(Oracle-Standardverzeichnis = ''{0}'')\n" + 
                                 "Dr\u00fccken Sie die <Eingabetaste>, wenn Sie bereit sind.\n"},

             // {0} Oracle Home, {1} Remote Node List
             {"OUI-67182",       "\nFahren Sie Oracle Instances hoch, die aus diesem Oracle" + 
                                 "-Standardverzeichnis auf {1} gestartet werden.\n" + 
                                 "(Oracle-Standardverzeichnis = ''{0}'')\n" +
                                 "Dr\u00fccken Sie die <Eingabetaste>, wenn Sie bereit sind.\n"},
                                 
              // {0} Oracle Home
             {"OUI-67052",       "\nFahren Sie Oracle Instances herunter, die aus diesem " + 
                                 "ORACLE_HOME auf dem lokalen System gestartet werden.\n"+ 
                                 "(Oracle-Standardverzeichnis = ''{0}'')\n"},

            {"OUI-67178",        "Ist das lokale System zum Patching bereit?\n"},                    
            
             {"OUI-67179",       "\nDas lokale System wurde gepatcht und kann neu gestartet werden.\n"},   
                                 
             // {0} RemoteNode
             {"OUI-67053",       "\nDer Knoten ''{0}'' wurde gepatcht und kann neu gestartet werden.\n"},
             
             {"OUI-67196",       "\nPatching im lokalen Modus.\n"},
             
             {"OUI-67197",       "\nPatching im Ausfallzeit-Minimieren-Modus.\n"},
             
             {"OUI-67198",       "\nPatching im Rolling-Modus.\n"},
             
             {"OUI-67199",       "\nPatching im Alle-Knoten-Modus.\n"},
             
             // {0} Remote Nodes
             {"OUI-67187",       "\nOPatch konnte keine Dateien in Remote-Knoten " + 
                                 "{0} kopieren. Detail: {1}"},
             // {0} Remote Nodes
             {"OUI-67191",       "\nOPatch konnte keine Dateien in Remote-Knoten " + 
                                 "{0} kopieren."},
             // {0} Remote Nodes
             {"OUI-67188",       "\nOPatch konnte keine Verzeichnisse in Remote-Knoten " + 
                                 "{0} kopieren. Detail: {1}"},
             // {0} Remote Nodes
             {"OUI-67192",       "\nOPatch konnte keine Verzeichnisse in Remote-Knoten " + 
                                 "{0} kopieren."},
             
             // {0} Remote Nodes
             {"OUI-67189",       "\nOPatch konnte keine Dateien auf Remote-Knoten " + 
                                 "{0} entfernen. Detail: {1}"},
             // {0} Remote Nodes
             {"OUI-67193",       "\nOPatch konnte keine Dateien auf Remote-Knoten " + 
                                 "{0} entfernen.\n"},
             
             // {0} Remote Nodes
             {"OUI-67190",       "\nOPatch konnte keine Verzeichnisse auf Remote-Knoten " + 
                                 "{0} entfernen. Detail: {1}"},
             // {0} Remote Nodes
             {"OUI-67194",       "\nOPatch konnte keine Verzeichnisse auf Remote-Knoten " + 
                                 "entfernen {0}."},
             
             // {0} Remote Nodes
             {"OUI-67195",       "\nOPatch konnte keinen Re-Link auf entferntem Knoten " + 
                                 "{0} vornehmen."},

             // {0} Exception
             {"OUI-67201",       "ApplySession-System\u00e4nderungsphase wurde nicht gestartet: {0}"},

             // {0} Exception
             {"OUI-67202",       "RollbackSession-System\u00e4nderungsphase wurde nicht gestartet: {0}"},

              {"OUI-67204",       "OPatch Session wurde mit Warnungen abgeschlossen."},

              // {0} make command {1} Exception
              {"OUI-67200",       "Make konnte \"{0}\"....''{1}'' nicht aufrufen"},

              {"OUI-67212",       "\n--------------------------------------------------------------------------------\n" +
                                  "WARNING for re-link on remote node ''{1}'':\n" +
                                  "OPatch completed the command ''{0}'' with warnings.\n" +
                                  "This command is from the file ''{2}'', line number ''{4}''\n" +
                                  "Probable cause: {3}"},
             {"OUI-67255", "OPatch wurde beendet, ohne eine Session zu starten."},
             { "OUI-67211",
                       "Patch verf\u00fcgt \u00fcber keine anwendbaren Komponenten. Keine Ausf\u00fchrung erforderlich."},
                // {0} - Year
             {"OUI-67213",      "Copyright (c) {0}, Oracle Corporation.  All rights reserved. Alle Rechte vorbehalten."},                                              

             {"OUI-67214",      "OPatch konnte die Dateien nicht aus dem Backup-Bereich zur\u00fcckschreiben. \"make\" wird nicht ausgef\u00fchrt."}
  };
}
