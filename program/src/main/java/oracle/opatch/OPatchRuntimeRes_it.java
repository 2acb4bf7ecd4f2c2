/*
 * Supplies the Italian texts for the patching tool's runtime messages as a ListResourceBundle
 * keyed by message identifiers. When ResourceBundle.getBundle is asked for this class's base name
 * (the class name without the _it suffix) with an Italian locale, it creates this class through
 * the public no-argument constructor. It then answers key lookups from the table that getContents
 * returns. Many values are MessageFormat patterns whose numbered placeholders the caller fills, so
 * callers must pass arguments in the order of the placeholder indexes. A key missing here is
 * looked up in the parent bundles that getBundle links in, and a MissingResourceException follows
 * only if no bundle in that chain has it.
 */
package oracle.opatch;

import java.util.ListResourceBundle;

/**
 * All lookup logic comes from ListResourceBundle. On the first key request the superclass reads
 * getContents once into its own hash map and answers every later request from that map, so rows
 * changed after that point are not seen. getKeys reports the keys of this table together with
 * those of any parent bundle.
 */
public class OPatchRuntimeRes_it extends ListResourceBundle
{
  /**
   * Must stay public and take no arguments, because ResourceBundle.getBundle creates bundle
   * classes reflectively through the no-argument constructor. Adding parameters or narrowing its
   * access would stop getBundle from creating this bundle for the Italian locale.
   */
  public OPatchRuntimeRes_it()
  {
  }

  /**
   * Hands ListResourceBundle the rows it turns into its lookup map. Each row must hold a String
   * key at index 0 and its value at index 1, and neither may be null, or building the map fails
   * with an exception. When a key appears in more than one row, the later row replaces the earlier
   * one in the map. OUI-67101 is listed twice with identical text, so lookups return that text
   * either way.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy, so every instance and every call see the
    // same rows.
    return contents;
  }

  /**
   * Each inner array is one key/value pair, and row order has no effect on lookup. Values that
   * take arguments follow MessageFormat syntax: {n} is replaced by argument n, and a doubled
   * apostrophe '' prints one apostrophe. For example, OUI-67100 with arguments "Apply" and
   * "/tmp/p1" formats to: Apply non ha potuto caricare la patch dalla posizione '/tmp/p1'.
   * Argument positions follow the index, not the text order, so in OUI-67185 argument 3 (the line
   * number) appears before argument 2 (the cause). The \n sequences produce line breaks in the
   * message. The trailing comma after the last row is legal in a Java array initializer and adds
   * no empty row.
   */
  static final Object[][] contents =
  {
    { "S_PLATFORM_912", "Windows NT e Windows 2000" }
    ,
    { "OUI-67001", "Azione OPatch {0}: {1}:{2}:{3} non consentita in {4}" }
    , 
    { "OUI-67002", "La Oracle home ''{0}'' sembra essere in un vecchio formato. ''oraclehomeproperties.xml'' mancante nella directory ''inventory/ContentsXML'' della Oracle home." }
    ,
    { "OUI-67003", "Backup del file non eseguito da {0} a {1}... ''{2}''" }
    ,
    { "OUI-67006", "Jar non sottoposto a rollback da {0} a {1}... ''{2}''" }
    ,
    { "OUI-67007", "Jar non applicato da {0} a {1}... ''{2}''" }
    ,
    { "OUI-67004", "File non ripristinato da {0} a {1}... ''{2}''" }
    ,
    { "OUI-67005", "Patch provvisoria {0} non presente nell''inventario" }
    ,
    { "OUI-67008", "Copia non riuscita da ''{0}'' a ''{1}''... {2}" }
    ,
    { "OUI-67009", "Archivio non sottoposto a rollback da {0} a {1}... ''{2}''" }
    ,
    { "OUI-67010", "Archivio non applicato da {0} a {1}... ''{2}''" }
    , 
    { "OUI-67011", "Impossibile aprire il file {0}" }
    ,
    { "OUI-67012", "Patch provvisoria {0} in conflitto di bug con la/le patch [ {1} ] nella Oracle home {2}" }
    ,
    { "OUI-67078", "La patch provvisoria {0} è un superset della/delle patch [ {1} ] nella Oracle home {2}" }
    ,
    { "OUI-67013", "Patch provvisoria {0} in conflitto di file con la/le patch [ {1} ] nella Oracle home {2}" }
    ,
    { "OUI-67014", "Errore di sintassi... {0}" }
    ,
    { "OUI-67015", "OPatch non è riuscito ad aprire il file di log. Impossibile eseguire il log." }
    ,
    { "OUI-67016", "OPatch non è riuscito a leggere da STDIN. Riprovare." }
    ,
    { "OUI-67017", "Rilevati i seguenti eseguibili attivi con OPatch:\n{0}" }
    ,
    { "OUI-67018", "Rollback non consentito per la patch provvisoria {0}" }
    ,
    { "OUI-67019", "La patch o le patch provvisorie [ {0} ] verranno sottoposte a rollback" }
    ,
    { "OUI-67020", "La patch provvisoria ''{0}'' non è applicabile alla Oracle home ''{1}''... Piattaforme non compatibili." }
    ,
    { "OUI-67021", "Il richiamo del comando ha restituito un errore... ''{0}'', codice restituito = {1}" }
    ,
    { "OUI-67022", "Errore di analisi dei metadati della patch provvisoria... ''{0}''" }
    ,
    { "OUI-67023", "Il rollback ripete il controllo e rileva che la patch provvisoria ''{0}'' è ancora nell''inventario" }
    ,
    { "OUI-67024", "Rollback della modifica dell''inventario non riuscito... {0}" }
    ,
    { "OUI-67025", "{0} segnala eccezione di puntatore NULLO" }
    ,
    { "OUI-67026", "{0} segnala eccezione di argomento non valido" }
    ,
    { "OUI-67027", "{0} segnala eccezione di sicurezza" }
    ,
    { "OUI-67028", "Caricamento inventario non riuscito... {0}" }
    ,
    { "OUI-67029", "Errore di lock... {0}" }
    ,
    { "OUI-67030", "{0} segnala eccezione di accesso non valido" }
    ,
    { "OUI-67031", "{0} segnala eccezione sconosciuta" }
    ,
    { "OUI-67033", "{0} segnala RuntimeException... {1}" }
    ,
    { "OUI-67034", "{0} segnala errore... {1}" }
    ,
    { "OUI-67035", "Sistema intatto, OPatch non tenterà di ripristinare il sistema" }
    ,
    { "OUI-67036", "OPatch tenterà di ripristinare il sistema..." }
    ,
    { "OUI-67037", "OPatch è stato in grado di ripristinare il sistema. Consultare il file di log e l'indicatore orario di ciascun file per verificare che lo stato del sistema sia quello precedente all'applicazione della patch." }
    ,
    { "OUI-67038", "Stacktrace: {0}" }
    ,
    { "OUI-67032", "Descrizione stack: {0}" }
    ,
    { "OUI-67039", "OPatch non è riuscito a richiamare OPatchSession, uscita... {0}" }
    ,
    { "OUI-67040", "OPatch non è riuscito a richiamare OPatchSession a causa di un errore di accesso, uscita... {0}" }
    ,
    { "OUI-67041", "OPatch non è riuscito a richiamare OPatchSession a causa di un errore di argomento, uscita... {0}" }
    ,
    { "OUI-67042", "OPatch non è riuscito a creare un''istanza di una sessione utilizzando le impostazioni del classpath correnti, uscita... {0}" }
    ,
    { "OUI-67043", "OPatch non è riuscito a trovare la classe Java di OPatchSession in base al classpath corrente, uscita... {0}" }
    ,
    { "OUI-67044", "\nApplicazione patch al componente {0}..." }
    ,
    { "OUI-67045", "Richiamo dello script di preinstallazione {0}..." }
    ,
    { "OUI-67046", "Richiamo dello script di post-installazione {0}..." }
    , 
    { "OUI-67047", "Copia del file in \"{0}\"" }
    ,
    { "OUI-67048", "Aggiornamento del file jar \"{0}\" con \"{1}\"" }
    ,
    { "OUI-67049", "Aggiornamento del file di archivio \"{0}\" con \"{1}\"" }
    ,
    { "OUI-67050", "Esecuzione di make per la destinazione {0}" }
    ,
    { "OUI-67051", "{0}: Componente/i opzionale/i {1} non presente/i nella Oracle home oppure è stata rilevata una versione successiva." }
    ,
    { "OUI-67056", "Nessun ricollegamento richiesto. L''esecuzione di make per la destinazione {0} verrà saltata." }
    ,
    { "OUI-67057", "{0}\nProcedere? [y|n]" }
    ,
    { "OUI-67058", "Selezionare i nodi dalla seguente lista per applicare prima la patch:\n{0}(immettere i nodi selezionati separati da uno spazio. Ad esempio: node1 node2)" }
    ,
    { "OUI-67059", "Selezione non valida. Selezionare di nuovo il set di nodi." }
    ,
    { "OUI-67060", "La selezione è \n{0}La selezione è corretta? Immettere y per Sì, n per No" }
    ,
    { "OUI-67061", "Riprovare..." }
    ,
    { "OUI-67062", "Uno dei nodi selezionati non è presente nella lista. Riprovare..." }
    ,
    { "OUI-67063", "Errore durante la lettura della selezione. OPatch non ha completato l'applicazione della patch a tutti i nodi. Utilizzare l'opzione locale per terminare l'applicazione della patch sui nodi remoti."
    }
    ,
    { "OUI-67064", "OPatchSession non può caricare l''inventario per la Oracle home {0} fornita. Le cause possibili sono riportate di seguito.\n   Assenza di autorizzazione di lettura o scrittura per ORACLE_HOME/.patch_storage.\n   Blocco dell''inventario centrale da un''altra istanza OUI.\n   Assenza di autorizzazione di lettura per l''inventario centrale.\n   Presenza del file di lock in ORACLE_HOME/.patch_storage.\n   Assenza della Oracle home nell''inventario centrale.\n"
    }
    ,
    { "OUI-67065", "OPatchSession non può scrivere nel file di lock per {0}. Le cause possibili sono riportate di seguito.\n   Assenza di autorizzazione di lettura o scrittura per il file di lock ORACLE_HOME.\n   Il file di lock ORACLE_HOME è danneggiato.\n"
    }
    ,
    { "OUI-67066", "OPatch non può creare lo script di ripristino. Se l'applicazione della patch non riesce, non sarà possibile ripristinare il sistema."
    }
    ,
    { "OUI-67067", "Elaborazione del nodo {0}..." }
    ,
    { "OUI-67068", "Chiudere le istanze Oracle in esecuzione al di fuori di questa Oracle home sul sistema locale e su tutti i seguenti nodi: {0}\\Premere <Invio> quando si è pronti."
    }
    ,
    { "OUI-67069", "Avviare le istanze Oracle in esecuzione al di fuori di questa Oracle home sul sistema locale e su tutti i seguenti nodi: {0}\n"
    }
    ,
    { "OUI-67072", "Sessione LsInventory non riuscita: {0}" }
    ,
    { "OUI-67073", "Sessione di applicazione non riuscita: {0}" }
    ,
    { "OUI-67074", "Sessione di rollback non riuscita: {0}" }
    ,
    { "OUI-67075", "Caricamento dell''oggetto patch non riuscito. Le cause possibili sono riportate di seguito.\n  Il percorso specificato non è la shiphome di una patch provvisoria.\n  Mancano file di metadati dall''area patch.\n  Posizione patch = {0}.\n  Dettagli = {1}.\n"
    }
    ,
    { "OUI-67076", "OracleHomeInventory non è stato in grado di creare un file di lock. La causa probabile è una sessione OPatch non riuscita. L'inventario caricato potrebbe non visualizzare correttamente il contenuto della Oracle home."
    }
    ,
    { "OUI-67077", "\nOracle home: {0}\nInventario centrale: {1}\n   da: {2}\nVersione OPatch: {3}\nVersione OUI: {4}\nPosizione OUI: {5}\nPosizione file di log: {6}\n"
    }
    , 
    { "OUI-67079", "{0} non riuscito nel sistema, fase di modifica dell''inventario... ''{1}''" }
    ,
    { "OUI-67080", "OUI addOneoffInvEntry() restituisce OiiiOneoffException durante l''aggiunta della voce provvisoria [ {0} ]" }
    ,
    { "OUI-67081", "OPatch non è riuscito a propagare la patch sul nodo o sui nodi remoti.\nRieseguire la patch su ciascun nodo remoto utilizzando l''opzione -local.\nDettagli: {0}" }
    ,
    { "OUI-67082", "{0} non ha potuto creare l''area patch_storage ''{1}''" }
    ,
    { "OUI-67083", "{0} non ha potuto eseguire il backup della posizione dell''inventario ''{1}''" }
    ,
    { "OUI-67084", "{0} per la patch con ID ''{1}'': non sarà possibile ripristinare i seguenti file:\n{2}" }
    ,
    { "OUI-67163", "{0} per la patch con ID ''{1}'' non riuscito durante il backup per il ripristino" }
    ,
    { "OUI-67159", "{0} per la patch con ID ''{1}'': impossibile eseguire il backup delle seguenti azioni per il ripristino del sistema:\n''{2}''"
    }
    ,
    { "OUI-67085", "{0}: aggiunta della patch provvisoria ''{1}'' all''inventario" }
    ,
    { "OUI-67086", "{0}: applicazione della patch provvisoria ''{1}'' alla Oracle home ''{2}''" }
    ,
    { "OUI-67087", "{0}: rollback della patch provvisoria ''{1}'' dalla Oracle home ''{2}''" }
    ,
    { "OUI-67088", "{0} per la patch con ID ''{1}'': non sarà possibile eseguire il rollback delle seguenti azioni:\n{2}"
    }
    ,
    { "OUI-67164", "{0} per la patch con ID ''{1}'' contiene azioni per le quali non è possibile eseguire il rollback"
    }
    ,
    { "OUI-67160", "{0} per la patch con ID ''{1}'': impossibile eseguire il backup delle seguenti azioni per il rollback della patch:\n{2}"
    }
    ,
    { "OUI-67089", "\nOracle Installer di patch provvisorie versione {0}\n{1}.\n"
    }
    , 
    { "OUI-67090", "{0} è pronto a modificare il sistema con la patch con ID ''{1}''" }
    ,
    { "OUI-67091", "{0} esce su richiesta" }
    ,
    { "OUI-67092", "{0}: Componente/i richiesto/i {1} non presente/i nella Oracle home oppure è stata rilevata una versione successiva."
    }
    , 
    { "OUI-67093", "\n--------------------------------------------------------------------------------\nThe following actions are not applicable:" }
    ,
    { "OUI-67094", "Non ci sono azioni applicabili in questa patch. OPatch non la applicherà al sistema."
    }
    , 
    { "OUI-67095", "Non ci sono patch provvisorie installate in questa Oracle home." }
    , 
    { "OUI-67109", "La patch provvisoria {0} non esiste nell''inventario di questa Oracle home." }
    , 
    { "OUI-67099", "Patch provvisorie ({0}) :\n" }
    ,
    { "OUI-67096", "Ci sono {0} prodotti installati corrispondenti a \"{1}\" : \n" }
    , 
    { "OUI-67097", "Prodotti di livello superiore installati ({0}): \n" }
    , 
    { "OUI-67130", "Prodotti installati ({0}): \n" }
    ,
    { "OUI-67098", "Ci sono {0} prodotti installati in questa Oracle home.\n" }
    , 
    { "OUI-67100", "{0} non ha potuto caricare la patch dalla posizione ''{1}''" }
    , 
    { "OUI-67101", "In modalità -no_inventory. OPatch deve essere richiamato dalla directory shiphome della patch provvisoria."
    }
    , 
    { "OUI-67101", "In modalità -no_inventory. OPatch deve essere richiamato dalla directory shiphome della patch provvisoria."
    }
    , 
    { "OUI-67102", "Esecuzione di ''{0}'':\n{1}\nCodice restituito = {2}" }
    ,
    { "OUI-67103", "\n--------------------------------------------------------------------------------\n{0}\n--------------------------------------------------------------------------------\n"
    }
    ,
    { "OUI-67104", "OPatch non è riuscito a trovare un file oraInst.loc valido per individuare l'inventario centrale."
    }
    ,
    { "OUI-67105", "OPatch non è riuscito a bloccare l''inventario centrale utilizzando {0}, per il nuovo tentativo verrà utilizzato {1}"
    }
    ,
    { "OUI-67106", "OPatch non è riuscito a individuare -invPtrLoc \"{0}\"" }
    ,
    { "OUI-67107", "\nUtilizzando il valore definito dall''utente, OPatch tratterà questo sistema come ID piattaforma \"{0}\".\n"
    }
    ,
    { "OUI-67108", "Impossibile individuare il file della Guida {0} nel package." }
    ,
    { "OUI-67110", "Ripristino della Oracle home..." }
    ,
    { "OUI-67111", "Verifica se OPatch deve richiamare 'make' per ripristinare alcuni file binari..." }
    , 
    { "OUI-67112", "\n--------------------------------------------------------------------------------\nThe following Make Commands have failed:\n{0}\n\nThese are commands from the file {1}\n\nInvoke these commands manually to restore the binaries in the Oracle Home."
    }
    ,
    { "OUI-67113", "\n--------------------------------------------------------------------------------\nFailed to run make commands in file ''{0}''\nInvoke these commands manually to restore the binaries in the Oracle Home."
    }
    ,
    { "OUI-67185", "\n--------------------------------------------------------------------------------\nOPatch did not invoke the command ''{0}''\nThis command is from the file ''{1}'', line number {3}\nProbable cause: {2}"
    }
    ,
    { "OUI-67186", "\n--------------------------------------------------------------------------------\nERROR for re-link on remote node ''{1}'':\nOPatch failed to invoke the command ''{0}''\nThis command is from the file ''{2}'', line number ''{4}''\nProbable cause: {3}"
    }
    ,
    { "OUI-67114", "\n--------------------------------------------------------------------------------\nThe Oracle Home does not meet OUI version requirement.\nThis OPatch (version {0}) detects OUI version {1} in the home.\nIt requires OUI version {2} or above.\n"
    }
    ,
    { "OUI-67116", "Backup dei file e dell'inventario (non per il rollback automatico) per la Oracle home"
    }
    ,
    { "OUI-67117", "Backup dei file interessati dalla patch ''{0}'' per il ripristino. L''operazione potrebbe richiedere del tempo..."
    }
    ,
    { "OUI-67161", "Backup dei file interessati dalla patch ''{0}'' per il rollback. L''operazione potrebbe richiedere del tempo..."
    }
    ,
    { "OUI-67118", "Impossibile individuare un comando jar eseguibile da \"{0}\"" }
    ,
    { "OUI-67119", "\nL''applicazione di patch al componente {0} e le relative azioni verranno saltate.\nLe azioni vengono elencate qui, ma non vengono eseguite.\n"
    }
    ,
    { "OUI-67120", "{0}: rimozione della patch provvisoria ''{1}'' dall''inventario" }
    ,
    { "OUI-67115", "Ripristino della Oracle home ''{0}'' da parte di OPatch non riuscito. Consultare la documentazione di OPatch per ripristinare la home manualmente prima di procedere."
    }
    ,
    { "OUI-67121", "OPatch non ha caricato l'inventario a causa di una richiesta dell'utente." }
    ,
    { "OUI-67122", "Richiamo di fuser per il controllo dei processi attivi." }
    ,
    { "OUI-67123", "OPatch ha eseguito il rollback delle patch singole in conflitto [ {0} ] per applicare la patch singola {1}."
    }
    ,
    { "OUI-67125", "Prima di procedere, arrestare tutti i processi attivi. Premere <Invio> quando si è pronti."
    }
    ,
    { "OUI-67129", "Patch non presente nella Oracle home. Impossibile continuare il rollback.\nSe la patch è stata applicata utilizzando l'opzione -no_inventory, utilizzare l'opzione -ph\nper specificare la posizione della shiphome della patch. Utilizzare 'opatch rollback -help'\nper ottenere ulteriori informazioni."
    }
    ,
    { "OUI-67126", "Impossibile bloccare l'inventario centrale. OPatch tenterà di rieseguire il blocco."
    }
    ,
    { "OUI-67127", "Impossibile bloccare l'inventario centrale. Interrompere il tentativo per richiesta dell'utente?"
    }
    ,
    { "OUI-67128", "OPatch non supporta il rollback senza inventario. Utilizzare lo script di rollback manuale 'rollback.sh' in ORACLE_HOME/.patch_storage per eseguire il rollback della patch."
    }
    ,
    { "OUI-67133", "Esecuzione dello script {0} non riuscita con valore restituito = {1}" }
    ,
    { "OUI-67134", "\nPatch in conflitto:  {1}\n\nLa patch o le patch {1} sono in conflitto con la patch in corso di installazione ({0}).\n\nSe si continua, verrà eseguito il rollback della patch o delle patch {1} e verrà installata la nuova patch ({0}).\n\nSe è necessario unire la nuova patch ({0}) con la patch o le patch in conflitto ({1}), contattare il Supporto Oracle per richiedere una patch unita.\n"
    }
    ,
    { "OUI-67135", "\nPatch in subset:  {1}\n\nLe correzioni per la patch {1} sono incluse nella patch in corso di installazione ({0}). Se si continua, verrà eseguito il rollback di entrambe e verrà installata la nuova patch ({0}).\n"
    }
    ,
    { "OUI-67136", "\nPatch in subset:  {1}\nPatch in conflitto:  {2}\n\nLe correzioni per la patch {1} sono incluse nella patch in corso di installazione ({0}).\n\nLa patch o le patch {2} sono in conflitto con la patch in corso di installazione ({0}).\n\nSe si continua, verrà eseguito il rollback di tutte le patch e verrà installata la nuova patch ({0}).\n\nSe è necessario unire la nuova patch ({0}) con la patch o le patch in conflitto ({2}), contattare il Supporto Oracle per richiedere una patch unita.\n"
    }
    ,
    { "OUI-67137", "\nOPatch applicherà la patch solo al sistema locale perché questa è una Oracle home condivisa.\n"
    }
    ,
    { "OUI-67138", "\nAnche se OPatch ha rilevato la lista di nodi dall'inventario, applicherà la patch solo al sistema locale. Ciò potrebbe essere dovuto a una o più cause tra le seguenti:\n   a) Il clusterware è inattivo.\n   b) Esistono problemi nel rilevamento del clusterware.\n   c) Esistono problemi nel recupero del nome del nodo locale dal clusterware.\nÈ possibile correggere il problema e verificare la lista di nodi e il nome del nodo locale eseguendo 'opatch lsinventory -detail'\nSe si continua, OPatch applicherà la patch solo al sistema locale. In questo caso occorre eseguire OPatch su ciascuno dei nodi remoti con l'opzione -local.\n"
    }
    ,
    { "OUI-67139", "\nOPatch applicherà la patch solo al sistema locale perché ha rilevato che la Oracle home contiene solo un nodo associato nell'inventario. Per applicare la patch a nodi aggiuntivi, uscire da questa sessione e aggiornare l'inventario eseguendo 'runInstaller (Unix) o setup (Windows) -updateNodeList...'\n"
    }
    ,
    { "OUI-67140", "\nOPatch ha rilevato una Oracle home non cluster dall'inventario e applicherà la patch solo al sistema locale.\n"
    }
    ,
    { "OUI-67141", "\nOPatch ha rilevato la lista di nodi e il nodo locale dall'inventario. Applicherà la patch al sistema locale, quindi la propagherà sui nodi remoti.\n"
    }
    ,
    { "OUI-67142", "\nÈ stata selezionata l'opzione -local, quindi OPatch applicherà la patch solo al sistema locale.\n"
    }
    ,
    { "OUI-67143", "OPatch non trova il comando ''{0}'' richiesto nel file delle proprietà, né il PATH definito dall''utente.\nFile delle proprietà = ''{1}''\nPATH = ''{2}''\n"
    }
    ,
    { "OUI-67144", "Il sistema non è RAC oppure non deve essere trattato come tale" }
    , 
    { "OUI-67145", "Tipo RAC non definito" }
    ,
    { "OUI-67146", "Sistema RAC formato da un solo nodo" }
    , 
    { "OUI-67147", "Sistema RAC formato da più nodi" }
    , 
    { "OUI-67148", "OPatch ha rilevato un conflitto e deve eseguire il rollback delle patch in conflitto. Tuttavia, il rollback automatico delle patch o il tempo di inattività minimo non è supportato nell'ambiente RAC. Utilizzare OPatch per eseguire il rollback delle patch in conflitto indicate, quindi richiamare OPatch per applicare questa patch."
    }
    ,
    { "OUI-67149", "Aggiornamento dell''inventario in corso sul nodo ''{0}''..." }
    , 
    { "OUI-67150", "Applicazione delle patch sui file in corso sul nodo ''{0}''..." }
    , 
    { "OUI-67151", "Ci sono stati ricollegamenti sui nodi remoti. Controllare la dimensione e l''indicatore orario binari sui nodi ''{0}''.\nI seguenti comandi make sono stati richiamati sui nodi remoti:\n''{1}''\n"
    }
    ,
    { "OUI-67152", "''{0}'': impossibile copiare il file da ''{1}'' a ''{2}''" }
    ,
    { "OUI-67153", "''{0}'': impossibile aggiornare il file ''{1}'' con ''{2}''" }
    ,
    { "OUI-67154", "''{0}'': impossibile aggiornare il file ''{1}'' con ''{2}''" }
    ,
    { "OUI-67155", "''{0}'': impossibile ricollegare la destinazione ''{1}'' utilizzando il makefile ''{2}''" }
    ,
    { "OUI-67131", "OPatch non è riuscito a individuare l'inventario centrale.\nPossibili cause: \n    l'inventario centrale è danneggiato;\n    il file oraInst.loc specificato non è valido."
    }
    ,
    { "OUI-67132", "Patch non contiene le informazioni su BaseBug." }
    ,
    { // Do not translate this string.
      "OUI-67124", "{0}" }
    , { "OUI-67158", "\n--------------------------------------------------------------------------------\nThe patch has more than one Archive Action but there is no Make Action.\n--------------------------------------------------------------------------------"
      }
    , 
    { "OUI-67165", "{0} salta l''aggiornamento dell''inventario." }
    , 
    { "OUI-67166", "\n\nOPatch torna all''applicazione della patch ''{0}'' dopo il rollback automatico.\n"
    }
    ,
    { "OUI-67167", "\nQuesto nodo appartiene a Oracle Real Application Cluster.\nNodi remoti: {0}\nNodo locale: ''{1}''\nChiudere le istanze Oracle in esecuzione al di fuori di questa ORACLE_HOME su tutti i nodi.\n(Oracle home = ''{2}'')"
    }
    ,
    { "OUI-67168", "\nTutti i nodi sono pronti per l'esecuzione di patch?\n" }
    , 
    { "OUI-67169", "\nSu tutti i nodi è stata eseguita una patch. È possibile avviare le istanze Oracle sul sistema e sui nodi locali {0}\n"
    }
    ,
    { "OUI-67170", "\nQuesto nodo appartiene a Oracle Real Application Cluster.\nNodi remoti: {0}\nNodo locale: ''{1}''\nChiudere le istanze Oracle in esecuzione al di fuori di questa ORACLE_HOME sul sistema locale.\n(Oracle home = ''{2}'')"
    }
    ,
    { "OUI-67171", "\nIl sistema locale è pronto per l'esecuzione di patch?\n" }
    , 
    { "OUI-67183", "\nChiudere le istanze Oracle in esecuzione al di fuori di questa ORACLE_HOME su ''{1}''.\n(Oracle home = ''{0}'')\nIl nodo è pronto per l''esecuzione di patch?\n"
    }
    ,
    { "OUI-67172", "\nSul sistema locale sono state eseguite le patch. È possibile riavviare le istanze Oracle su di esso.\n"
    }
    ,
    { "OUI-67174", "\nSul nodo ''{0}'' sono state eseguite delle patch. È possibile riavviare le istanze Oracle su di esso.\n"
    }
    ,
    { "OUI-67173", "\nLe patch verranno eseguite sul nodo ''{1}''.\n" }
    , 
    { "OUI-67071", "\nQuesto nodo appartiene a Oracle Real Application Cluster.\nNodi remoti: {0}\nNodo locale: ''{1}''\n(Oracle home = ''{2}'')"
    }
    ,
    { "OUI-67175", "\nChiudere le istanze Oracle in esecuzione al di fuori di questa ORACLE_HOME sul sistema locale.\n(Oracle home = ''{0}'')\nIl sistema locale è pronto per l''esecuzione di patch?\n"
    }
    ,
    { "OUI-67181", "\nSul sistema locale sono state eseguite le patch.\nOPatch sta per eseguire le patch sul primo set di nodi ''{0}''.\n"
    }
    ,
    { "OUI-67180", "\nChiudere le istanze Oracle in esecuzione al di fuori di questa ORACLE_HOME su {1}.\n(Oracle home = ''{0}'')\nI nodi sono pronti per l''esecuzione di patch?\n"
    }
    ,
    { "OUI-67176", "\nSui nodi {0} e sul sistema locale sono state eseguite le patch.\nChiudere le istanze Oracle in esecuzione al di fuori di questa Oracle home su {1}.\n(Oracle home = ''{2}'')\n"
    }
    ,
    { "OUI-67177", "I nodi sono pronti?\n" }
    ,
    { "OUI-67070", "\nAvviare le istanze Oracle in esecuzione al di fuori di questa Oracle home sul sistema locale e {1}\n.(Oracle home = ''{0}'')\nPremere <Invio> quando si è pronti.\n"
    }
    ,
    { "OUI-67182", "\nAvviare le istanze Oracle in esecuzione al di fuori di questa Oracle home su  {1}. \n(Oracle home = ''{0}'')\nPremere <Invio> quando si è pronti.\n"
    }
    ,
    { "OUI-67052", "\nChiudere le istanze Oracle in esecuzione da questa ORACLE_HOME sul sistema locale.\n(Oracle home = ''{0}'')\n"
    }
    ,
    { "OUI-67178", "Il sistema locale è pronto per l'esecuzione di patch?\n" }
    , 
    { "OUI-67179", "\nÈ stata eseguita l'applicazione di patch sul sistema locale e pertanto il sistema può essere riavviato.\n"
    }
    ,
    { "OUI-67053", "\nÈ stata eseguita l''applicazione di patch sul nodo ''{0}'' e pertanto il nodo può essere riavviato.\n"
    }
    ,
    { "OUI-67196", "\nEsecuzione di patch in modalità Locale.\n" }
    , 
    { "OUI-67197", "\nEsecuzione di patch in modalità Riduci tempo di inattività.\n"
    }
    , 
    { "OUI-67198", "\nEsecuzione di patch in modalità Variabile.\n" }
    , 
    { "OUI-67199", "\nEsecuzione di patch in modalità Tutti i nodi.\n" }
    ,
    { "OUI-67187", "\nOPatch non è riuscito a copiare i file sui nodi remoti {0}. Dettagli: {1}"
    }
    ,
    { "OUI-67191", "\nOPatch non è riuscito a copiare i file sui nodi remoti {0}." }
    , 
    { "OUI-67188", "\nOPatch non è riuscito a copiare le directory sui nodi remoti {0}. Dettagli: {1}"
    }
    ,
    { "OUI-67192", "\nOPatch non è riuscito a copiare le directory sui nodi remoti {0}."
    }
    ,
    { "OUI-67189", "\nOPatch non è riuscito a rimuovere i file sui nodi remoti {0}. Dettagli: {1}"
    }
    ,
    { "OUI-67193", "\nOPatch non è riuscito a rimuovere i file sui nodi remoti {0}.\n" }
    ,
    { "OUI-67190", "\nOPatch non è riuscito a rimuovere le directory sui nodi remoti {0}. Dettagli: {1}"
    }
    ,
    { "OUI-67194", "\nOPatch non è riuscito a rimuovere le directory sui nodi remoti {0}."
    }
    ,
    { "OUI-67195", "\nOPatch non è riuscito a rieseguire il collegamento sul nodo remoto {0}."
    }
    ,
    { "OUI-67201", "Fase ApplySession della modifica del sistema non avviata: {0}" }
    ,
    { "OUI-67202", "Fase RollbackSession della modifica del sistema non avviata: {0}" }
    ,
    { "OUI-67204", "Sessione OPatch completata con avvertenze." }
    ,
    { "OUI-67200", "Make non è riuscito a richiamare \"{0}\"....''{1}''" }
    ,
    { "OUI-67212", "\n--------------------------------------------------------------------------------\nWARNING for re-link on remote node ''{1}'':\nOPatch completed the command ''{0}'' with warnings.\nThis command is from the file ''{2}'', line number ''{4}''\nProbable cause: {3}"
    }
    ,
    { "OUI-67255", "OPatch chiuso senza avviare una sessione." }
    , 
    { "OUI-67211", "Patch priva di componenti applicabili. Nessuna ulteriore operazione." }
    ,
    { "OUI-67213", "Copyright (c) {0}, Oracle Corporation. Tutti i diritti riservati." }
    ,
    { "OUI-67214", "OPatch non è riuscito a ripristinare i file dall'area di backup. \"make\" non in esecuzione."
    }
    ,
  };

}
