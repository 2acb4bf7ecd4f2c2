/*
 * Supplies the Spanish text for the runtime messages, prompts and banners of a patching tool as
 * key/value pairs that java.util.ResourceBundle can load. The class keeps one static table of
 * two-element rows, and getContents hands that table to ListResourceBundle, which turns it into a
 * lookup map the first time any key is asked for. Keys are mostly codes of the form OUI-nnnnn plus
 * one S_PLATFORM_ entry. Most values hold numbered placeholders such as {0} and {1}, which callers
 * fill in with runtime values such as paths, patch identifiers or node lists.
 */
package oracle.opatch;

import java.util.ListResourceBundle;

/**
 * By ResourceBundle naming rules, the _es suffix makes getBundle choose this class for Spanish
 * locales when the base name oracle.opatch.OPatchRuntimeRes is requested. A key that is not in
 * this table is then looked up in the parent bundle of the less specific locale, if one exists.
 * Nothing here depends on the order of the rows. Rows can be added, moved or removed without
 * touching code, but each key must match the string that callers pass to getString or getObject.
 * Otherwise lookup falls back to the parent or throws MissingResourceException.
 */
public class OPatchRuntimeRes_es extends ListResourceBundle {
  /**
   * Called by ListResourceBundle when it builds its lookup map, which happens once and lazily on
   * the first key lookup. That code reads element 0 of each row as a String key and element 1 as
   * the value. A null in either position makes loading throw NullPointerException, and a
   * non-String key gives a ClassCastException. If a key appears twice, as OUI-67101 does, the
   * later row replaces the earlier one in the map; here both rows for that key hold the same text.
   */
  public Object[][] getContents() {
    // Returns the shared static array itself, not a copy. Because ListResourceBundle caches the
    // map it builds from this array, changing the array after the first lookup has no effect on
    // the strings that callers get back.
    return contents;
  }

  /**
   * Each row is {key, Spanish text}. Keep rows at exactly two elements with a String key, or map
   * building fails. If a value is formatted with java.text.MessageFormat, the pair of apostrophes
   * that the escape \'' produces in the string becomes one printed quote. For example, row
   * OUI-67011 with argument a.txt gives "No se ha podido abrir el archivo a.txt". Row OUI-67008,
   * "Fallo al copiar de ''{0}'' a ''{1}''... {2}", with arguments /a, /b and x gives "Fallo al
   * copiar de '/a' a '/b'... x".
   */
  static final Object[][] contents = {
    {"S_PLATFORM_912", "Windows NT, Windows 2000"},

    {"OUI-67001", "La acción OPatch {0}: {1}:{2}:{3} no está permitida en {4}"},

    {"OUI-67002", "Parece que el directorio raíz de Oracle \''{0}\'' está en un formato antiguo. Falta \''oraclehomeproperties.xml\'' en el directorio \''inventory/ContentsXML\'' del directorio raíz de Oracle."},

    {"OUI-67003", "No se ha realizado la copia de seguridad del archivo de {0} a {1}... \''{2}\'\'"},

    {"OUI-67006", "No se ha realizado el rollback del archivo Jar {0} a {1}... \''{2}\''"},

    {"OUI-67007", "No se ha aplicado el archivo Jar {0} a {1}... \''{2}\''"},

    {"OUI-67004", "No se ha restaurado el archivo de {0} a {1}... \''{2}\''"},

    {"OUI-67005", "El parche temporal {0} no está presente en el inventario"},

    {"OUI-67008", "Fallo al copiar de \''{0}\'' a \''{1}\''... {2}"},

    {"OUI-67009", "No se ha realizado el rollback del archivado {0} a {1}... \''{2}\''"},

    {"OUI-67010", "No se ha aplicado el archivado {0} a {1}... \''{2}\''"},

    {"OUI-67011", "No se ha podido abrir el archivo {0}"},

    {"OUI-67012", "El parche temporal {0} tiene conflictos de bugs con los parches [ {1} ] en el directorio raíz de Oracle {2}"},

    {"OUI-67078", "El parche temporal {0} es un subjuego de los parches [ {1} ] en el directorio raíz de Oracle {2}"},

    {"OUI-67013", "El parche temporal {0} tiene conflictos de archivos con los parches [ {1} ] en el directorio raíz de Oracle {2}"},

    {"OUI-67014", "Error de Sintaxis... {0}"},

    {"OUI-67015", "OPatch no ha podido abrir el archivo log, no se podrá realizar el registro"},

    {"OUI-67016", "OPatch no ha podido leer de STDIN, vuelva a intentarlo"},

    {"OUI-67017", "OPatch ha encontrado los siguientes ejecutables activos:\n{0}"},

    {"OUI-67018", "No se permite realizar un rollback para el parche temporal {0}"},

    {"OUI-67019", "Se realizará un rollback de los parches temporales [ {0} ]"},

    {"OUI-67020", "No se puede aplicar el parche temporal \''{0}\'' al directorio raíz de Oracle \''{1}\''... Las plataformas no son compatibles"},

    {"OUI-67021", "La llamada del comando ha devuelto un error ... \''{0}\'', Código de Retorno = {1}"},

    {"OUI-67022", "Fallo de análisis de metadatos de parche temporal... \''{0}\''"},

    {"OUI-67023", "El rollback ha vuelto a comprobar y ha encontrado que el parche temporal \''{0}\'' todavía está en el inventario"},

    {"OUI-67024", "Fallo al realizar rollback de modificación de inventario... {0}"},

    {"OUI-67025", "{0} informa de una excepción de puntero NULL"},

    {"OUI-67026", "{0} informa de una excepción de argumento no válido"},

    {"OUI-67027", "{0} informa de una excepción de seguridad"},

    {"OUI-67028", "Fallo al cargar el inventario... {0}"},

    {"OUI-67029", "Fallo de bloqueo... {0}"},

    {"OUI-67030", "{0} informa de una excepción de acceso no válido"},

    {"OUI-67031", "{0} informa de una excepción desconocida"},

    {"OUI-67033", "{0} informa de una excepción de tiempo de ejecución... {1}"},

    {"OUI-67034", "{0} informa de un error... {1}"},

    {"OUI-67035", "Sistema intacto, OPatch no intentará restaurar el sistema"},

    {"OUI-67036", "OPatch intentará restaurar el sistema..."},

    {"OUI-67037", "OPatch ha podido restaurar el sistema. Consulte el archivo log y el registro de hora de los archivos para asegurarse de que el sistema está en el estado que tenía antes de aplicar el parche."},

    {"OUI-67038", "Rastreo de Pila: {0}"},

    {"OUI-67032", "Descripción de Pila: {0}"},

    {"OUI-67039", "OPatch no puede llamar a OPatchSession, saliendo... {0}"},

    {"OUI-67040", "OPatch no puede llamar a OPatchSession debido a un error de acceso, saliendo... {0}"},

    {"OUI-67041", "OPatch no puede llamar a OPatchSession debido a un error de argumento, saliendo... {0}"},

    {"OUI-67042", "OPatch no puede instanciar una sesión con los valores de ruta de acceso de clase actual, saliendo... {0}"},

    {"OUI-67043", "OPatch no ha encontrado la clase Java OPatchSession basada en la ruta de acceso de clase actual, saliendo... {0}"},

    {"OUI-67044", "\nAplicando parche a componente {0}..."},

    {"OUI-67045", "Llamando al archivo de comandos de preinstalación {0}..."},

    {"OUI-67046", "Llamando al archivo de comandos de postinstalación {0}..."},

    {"OUI-67047", "Copiando archivo en \"{0}\""},

    {"OUI-67048", "Actualizando el archivo jar \"{0}\" con \"{1}\""},

    {"OUI-67049", "Actualizando el archivo de archivado \"{0}\"  con \"{1}\""},

    {"OUI-67050", "Ejecutando la utilidad make para el destino {0}"},

    {"OUI-67051", "{0}: Los componentes opcionales {1} no están presentes en el directorio raíz de Oracle o se ha encontrado una versión posterior."},

    {"OUI-67056", "No se ha solicitado volver a enlazar, salte la ejecución de la utilidad make para el destino {0}"},

    {"OUI-67057", "{0}\n¿Desea continuar? [s|n]"},

    {"OUI-67058", "En la lista siguiente, seleccione primero los nodos a los que hay que aplicar parches:\n{0}(introduzca la selección separada por espacios. Por ejemplo: nodo1 nodo2)"},

    {"OUI-67059", "Selección no válida. Vuelva a seleccionar el juego de nodos"},

    {"OUI-67060", "Su selección es \n{0}¿Es correcta la selección? Introduzca s para Sí, n para No"},

    {"OUI-67061", "Vuelva a intentarlo..."},

    {"OUI-67062", "Uno de los nodos seleccionados no está en la lista. Vuelva a intentarlo..."},

    {"OUI-67063", "Error al leer la selección. OPatch no ha terminado de aplicar un parche a todos los nodos. Utilice la opción local para terminar de aplicar un parche en los nodos remotos."},

    {"OUI-67064", "OPatchSession no puede cargar el inventario para el directorio raíz de Oracle proporcionado {0}. Las posibles causas son:\n   No existe permiso de lectura o escritura para ORACLE_HOME/.patch_storage\n   Otra instancia de OUI tiene bloqueado el inventario central \n   No existe permiso de lectura para el inventario central\n   El archivo de bloqueo existe en ORACLE_HOME/.patch_storage\n   El directorio raíz de Oracle no existe en el inventario central\n"},

    {"OUI-67065", "OPatchSession no puede escribir en el archivo de bloqueo para {0}. Las posibles causas son:\n   No existe permiso de lectura o escritura para el archivo de bloqueo ORACLE_HOME.\n   El archivo de bloqueo ORACLE_HOME está corrupto.\n"},

    {"OUI-67066", "OPatch no puede crear el archivo de comandos de restauración. Si falla la aplicación de un parche, no se podrá restaurar el sistema."},

    {"OUI-67067", "Procesando el nodo {0}..."},

    {"OUI-67068", "Cierre las instancias de Oracle que se estén ejecutando fuera de este directorio raíz de Oracle en el sistema local y todos los nodos siguientes: {0}\nPulse <Intro> cuando esté preparado."},

    {"OUI-67069", "Inicie las instancias de Oracle que se estén ejecutando fuera de este directorio raíz de Oracle en el sistema local y todos los nodos siguientes: {0}\n"},

    {"OUI-67072", "Fallo de sesión de LsInventory: {0}"},

    {"OUI-67073", "Fallo al aplicar sesión: {0}"},

    {"OUI-67074", "Fallo al realizar rollback de sesión: {0}"},

    {"OUI-67075", "Fallo al cargar el objeto de parche. Las posibles causas son:\n  El parche especificado no es un shiphome de parche temporal \n  Faltan los archivos de metadatos del área de parche\n  Ubicación de Parche = {0}\n  Detalles = {1}\n"},

    {"OUI-67076", "OracleHomeInventory no ha podido crear un archivo de bloqueo, probablemente debido a un fallo en la sesión de OPatch. Puede que el inventario cargado no muestre correctamente lo que hay en el directorio raíz de Oracle."},

    {"OUI-67077", "\nDirectorio Raíz de Oracle       : {0}\nInventario Central: {1}\n   de           : {2}\nVersión de OPatch    : {3}\nVersión de OUI       : {4}\nUbicación de OUI      : {5}\nUbicación de Archivo Log : {6}\n"},

    {"OUI-67079", "{0} ha fallado en el sistema, fase de modificación de inventario... \''{1}\''"},

    {"OUI-67080", "OUI addOneoffInvEntry() devuelve OiiiOneoffException al agregar entrada temporal [ {0} ]"},

    {"OUI-67081", "OPatch no ha podido propagar el parche a los nodos remotos.\nVuelva a ejecutar el parche en cada uno de los nodos remotos mediante la opción -local.\nDetalles: {0}"},

    {"OUI-67082", "{0} no ha podido crear el área patch_storage \''{1}\''"},

    {"OUI-67083", "{0} no ha podido realizar una copia de seguridad de la ubicación de inventario \''{1}\''"},

    {"OUI-67084", "{0} para el identificador de parche \''{1}\'': No se podrán restaurar los siguientes archivos:\n{2}"},

    {"OUI-67163", "{0} para el identificador de parche \''{1}\'' ha fallado durante la copia de seguridad para la restauración"},

    {"OUI-67159", "{0} para el identificador de parche \''{1}\'': No se ha podido realizar una copia de seguridad de las siguientes acciones para la restauración del sistema:\n\''{2}\''"},

    {"OUI-67085", "{0} agregando el parche temporal \''{1}\'' al inventario"},

    {"OUI-67086", "{0} aplicando el parche temporal \''{1}\'' al directorio raíz de Oracle \''{2}\''"},

    {"OUI-67087", "{0} realizando rollback a parche temporal \''{1}\'' desde directorio raíz de Oracle \''{2}\''"},

    {"OUI-67088", "{0} para el identificador de parche \''{1}\'': No se podrá realizar un rollback de las siguientes acciones:\n{2}"},

    {"OUI-67164", "{0} para el identificador de parche \''{1}\'' no tiene ninguna acción en la que se pueda realizar un rollback"},

    {"OUI-67160", "{0} para el identificador de parche \''{1}\'': No se ha podido realizar una copia de seguridad de las siguientes acciones para el rollback de parche:\n{2}"},

    {"OUI-67089", "\nInstaller de Parche Temporal de Oracle versión {0}\n{1}.\n"},

    {"OUI-67090", "{0} está preparado para modificar el sistema con identificador de parche \''{1}\''"},

    {"OUI-67091", "{0} existe a petición"},

    {"OUI-67092", "{0}: Los componentes necesarios {1} no están presentes en el directorio raíz de Oracle o se ha encontrado una versión posterior."},

    {"OUI-67093", "\n--------------------------------------------------------------------------------\nThe following actions are not applicable:"},

    {"OUI-67094", "No hay acciones aplicables en este parche. OPatch no lo aplicará al sistema."},

    {"OUI-67095", "No hay parches temporales instalados en este directorio raíz de Oracle."},

    {"OUI-67109", "El parche temporal {0} no existe en este inventario de directorio raíz de Oracle."},

    {"OUI-67099", "Parches temporales ({0}) :\n"},

    {"OUI-67096", "Hay {0} productos instalados que coinciden con \''{1}\'': \n"},

    {"OUI-67097", "Productos de nivel superior instalados ({0}): \n"},

    {"OUI-67130", "Productos Instalados ({0}): \n"},

    {"OUI-67098", "Hay {0} productos instalados en este directorio raíz de Oracle.\n"},

    {"OUI-67100", "{0} no ha podido cargar el parche de la ubicación \''{1}\''"},

    {"OUI-67101", "En modo -no_inventory, OPatch se debe llamar desde el directorio de shiphome de parche temporal"},

    {"OUI-67101", "En modo -no_inventory, OPatch se debe llamar desde el directorio de shiphome de parche temporal"},

    {"OUI-67102", "Ejecución de \''{0}\'':\n{1}\nCódigo de Retorno = {2}"},

    {"OUI-67103", "\n--------------------------------------------------------------------------------\n{0}\n--------------------------------------------------------------------------------\n"},

    {"OUI-67104", "OPatch no ha encontrado ningún archivo oraInst.loc válido para localizar el inventario central."},

    {"OUI-67105", "OPatch no ha podido bloquear el inventario central mediante {0}, ahora volverá a intentarlo mediante {1}"},

    {"OUI-67106", "OPatch no ha encontrado -invPtrLoc \''{0}\''"},

    {"OUI-67107", "\nCon el valor definido por el usuario, OPatch tratará este sistema como identificador de plataforma \''{0}\''.\n"},

    {"OUI-67108", "No se ha encontrado el archivo de ayuda {0} en el paquete."},

    {"OUI-67110", "Restaurando el directorio raíz de Oracle..."},

    {"OUI-67111", "Comprobando si OPatch necesita llamar a la utilidad 'make' para restaurar algunos binarios..."},

    {"OUI-67112", "\n--------------------------------------------------------------------------------\nThe following Make Commands have failed:\n{0}\n\nThese are commands from the file {1}\n\nInvoke these commands manually to restore the binaries in the Oracle Home."},

    {"OUI-67113", "\n--------------------------------------------------------------------------------\nFailed to run make commands in file \''{0}\''\nInvoke these commands manually to restore the binaries in the Oracle Home."},

    {"OUI-67185", "\n--------------------------------------------------------------------------------\nOPatch did not invoke the command \''{0}\''\nThis command is from the file \''{1}\'', line number {3}\nProbable cause: {2}"},

    {"OUI-67186", "\n--------------------------------------------------------------------------------\nERROR for re-link on remote node \''{1}\'':\nOPatch failed to invoke the command \''{0}\''\nThis command is from the file \''{2}\'', line number \''{4}\''\nProbable cause: {3}"},

    {"OUI-67114", "\n--------------------------------------------------------------------------------\nThe Oracle Home does not meet OUI version requirement.\nThis OPatch (version {0}) detects OUI version {1} in the home.\nIt requires OUI version {2} or above.\n"},

    {"OUI-67116", "Realizando copia de seguridad de los archivos e inventario (no para rollback automático) del directorio raíz de Oracle"},

    {"OUI-67117", "Realizando copia de seguridad de los archivos afectados por el parche \''{0}\'' para restauración. Tardará unos minutos..."},

    {"OUI-67161", "Realizando copia de seguridad de los archivos afectados por el parche \''{0}\'' para rollback. Tardará unos minutos..."},

    {"OUI-67118", "No se ha encontrado un comando de archivo jar ejecutable de \''{0}\''"},

    {"OUI-67119", "\nSaltar componente de parche {0} y sus acciones.\nLas acciones se muestran aquí, pero no se realizan.\n"},

    {"OUI-67120", "{0} eliminando parche temporal \''{1}\'' del inventario"},

    {"OUI-67115", "OPatch no ha podido restaurar el directorio raíz de Oracle \''{0}\''. Consulte el documento de OPatch para restaurar el directorio raíz manualmente antes de continuar."},

    {"OUI-67121", "OPatch no ha cargado el inventario a petición del usuario."},

    {"OUI-67122", "Llamando a fuser para comprobar si hay procesos activos."},

    {"OUI-67123", "OPatch ha realizado un rollback de los parches puntuales (One-Off) en conflicto [ {0} ] para aplicar el parche puntual {1}."},

    {"OUI-67125", "Antes de continuar, pare todos los procesos activos. Pulse <Intro> cuando esté preparado."},

    {"OUI-67129", "El parche no está presente en el directorio raíz de Oracle; no se puede continuar con el rollback\nSi se ha aplicado el parche con la opción -no_inventory, utilice la opción -ph\npara especificar la ubicación del shiphome de parche. Utilice \'opatch rollback -help\'\npara obtener más información."},

    {"OUI-67126", "No se ha podido bloquear el inventario central. OPatch intentará volver a bloquear."},

    {"OUI-67127", "No se ha podido bloquear el inventario central. ¿Desea dejar de intentarlo a petición del usuario?"},

    {"OUI-67128", "OPatch no soporta rollback sin inventario. Utilice el archivo de comandos de rollback manual \'rollback.sh\' en ORACLE_HOME/.patch_storage para realizar un rollback del parche."},

    {"OUI-67133", "Fallo al ejecutar el archivo de comandos {0}, con valor de retorno = {1}"},

    {"OUI-67134", "\nParches en conflicto:  {1}\n\nParches {1} en conflicto con el parche que se está instalando actualmente ({0}).\n\nSi continúa, no se realizará el rollback de los parches {1} y se instalará el nuevo parche ({0}).\n\nSi es necesario fusionar el nuevo parche ({0}) y los parches en conflicto ({1}), póngase en contacto con los Servicios de Soporte Oracle y solicite un parche fusionado.\n"},

    {"OUI-67135", "\nParches del subjuego: {1}\n\nLas correcciones del parche {1} se incluyen en el parche que se está instalando actualmente ({0}). Si continúa, se realizará el rollback y se instalará el nuevo parche ({0}).\n"},

    {"OUI-67136", "\nParches del subjuego: {1}\nParches en conflicto: {2}\n\nLas correcciones del parche {1} se incluyen en el parche que se está instalando actualmente ({0}).\n\nLos parches {2} están en conflicto con el parche que se está instalando actualmente ({0}).\n\nSi continúa, se realizará el rollback de todos los parches y se instalará el nuevo parche ({0}).\n\nSi es necesario fusionar el nuevo parche ({0}) y los parches en conflicto ({2}), póngase en contacto con los Servicios de Soporte Oracle y solicite un parche fusionado.\n"},

    {"OUI-67137", "\nOPatch aplicará un parche al sistema local sólo porque éste es un directorio raíz de Oracle compartido.\n"},

    {"OUI-67138", "\nAunque OPatch haya detectado la lista de nodos del inventario, aplicará un parche sólo al sistema local. Esto puede deberse a uno o más de los siguientes motivos:\n   a) El clusterware está caído.\n   b) Problemas con la detección del clusterware.\n   c) Problemas al obtener el nombre del nodo local del clusterware.\nPuede corregir el problema y verificar la lista de nodos y el nombre del nodo local ejecutando \'opatch lsinventory -detail\'\nSi continúa, OPatch aplicará un parche sólo al sistema local. A continuación, debe ejecutar OPatch en cada nodo remoto mediante la opción -local.\n"},

    {"OUI-67139", "\nOPatch aplicará un parche al sistema local sólo porque ha detectado que el directorio raíz de Oracle sólo tiene un nodo asociado en el inventario. Para aplicar un parche a nodos adicionales, salga de esta sesión, actualice el inventario ejecutando \'runInstaller(Unix) o setup(Windows) -updateNodeList...\'\n"},

    {"OUI-67140", "\nOPatch ha detectado un directorio raíz de Oracle de no cluster del inventario y sólo aplicará un parche al sistema local.\n"},

    {"OUI-67141", "\nOPatch ha detectado la lista de nodos y el nodo local del inventario. OPatch aplicará un parche al sistema local y, a continuación, propagará el parche a los nodos remotos.\n"},

    {"OUI-67142", "\nHa seleccionado la opción -local y, por tanto, OPatch sólo aplicará un parche al sistema local.\n"},

    {"OUI-67143", "OPatch no ha encontrado el comando \'\'{0}\'\' necesario del archivo de propiedades y su ruta de acceso.\nArchivo de Propiedades = \''{1}\''\nRuta de Acceso = \''{2}\''\n"},

    {"OUI-67144", "No es un sistema RAC o no se debe considerar como tal"},

    {"OUI-67145", "Tipo de RAC no definido"},

    {"OUI-67146", "Sistema RAC compuesto por un nodo"},

    {"OUI-67147", "Sistema RAC compuesto por varios nodos"},

    {"OUI-67148", "OPatch ha detectado un conflicto y debe realizar el rollback de los parches en conflicto. Sin embargo, no se soporta la realización automática del rollback en un entorno RAC para el parche en curso o el tiempo mínimo de inactividad. Utilice OPatch para realizar el rollback de los parches en conflicto primero y, a continuación llame a OPatch para aplicar este parche."},

    {"OUI-67149", "Actualizando el inventario en el nodo \''{0}\''..."},

    {"OUI-67150", "Aplicando un parche en los archivos en el nodo \''{0}\''..."},

    {"OUI-67151", "Hay nuevos enlaces en los nodos remotos. Recuerde comprobar el tamaño binario y el registro de hora de los nodos {0}.\nSe ha llamado a los siguientes comandos Make en los nodos remotos:\n\''{1}\''\n"},

    {"OUI-67152", "\''{0}\'': No se puede copiar el archivo de \''{1}\'' a \''{2}\''"},

    {"OUI-67153", "\''{0}\'': No se puede actualizar el archivo \''{1}\'' con \''{2}\''"},

    {"OUI-67154", "\''{0}\'': No se puede actualizar el archivo \''{1}\'' con \''{2}\''"},

    {"OUI-67155", "\''{0}\'': No se puede volver a enlazar el destino \''{1}\'' mediante el archivo make \''{2}\''"},

    {"OUI-67131", "OPatch no ha podido localizar el inventario central.\nLas causas posibles son: \n    El inventario central está corrupto\n    El archivo oraInst.loc especificado no es válido."},

    {"OUI-67132", "El parche no contiene la información de BaseBug."},

    {"OUI-67124", "{0}"},

    {"OUI-67158", "\n--------------------------------------------------------------------------------\nThe patch has more than one Archive Action but there is no Make Action.\n--------------------------------------------------------------------------------"},

    {"OUI-67165", "{0} saltando la actualización de inventario."},

    {"OUI-67166", "\n\nOPatch vuelve a la aplicación del parche \''{0}\'' después de realizar un rollback automático.\n"},

    {"OUI-67167", "\nEste nodo forma parte de Oracle Real Application Cluster.\nNodos remotos: {0}\nNodo local: \''{1}\''\nCierre todas las instancias Oracle que se ejecutan fuera de este ORACLE_HOME en todos los nodos.\n(Directorio Raíz de Oracle = \''{2}\'')"},

    {"OUI-67168", "\n¿Están todos los nodos listos para aplicarles parches?\n"},

    {"OUI-67169", "\nTodos los nodos tienen parches. Puede iniciar las instancias Oracle en el sistema local y en los nodos {0}\n"},

    {"OUI-67170", "\nEste nodo forma parte de Oracle Real Application Cluster.\nNodos remotos: {0}\nNodo local: \''{1}\''\nCierre las instancias que se esté ejecutando fuera de este ORACLE_HOME en el sistema local.\n(Directorio Raíz de Oracle = \''{2}\'')"},

    {"OUI-67171", "\n¿Está el sistema local listo para aplicar un parche?\n"},

    {"OUI-67183", "\nCierre las instancias Oracle que se estén ejecutando fuera de este ORACLE_HOME en \''{1}\''.\n(Directorio Raíz de Oracle = \''{0}\'')\n¿Está el nodo listo para aplicarle un parche?\n"},

    {"OUI-67172", "\nEl sistema local tiene parches. Puede reiniciar las instancias Oracle en él.\n"},

    {"OUI-67174", "\nEl nodo \''{0}\'' tiene parches. Puede reiniciar las instancias Oracle en él.\n"},

    {"OUI-67173", "\nEl nodo \''{1}\'' será el siguiente en aplicarle un parche.\n"},

    {"OUI-67071", "\nEste nodo forma parte de Oracle Real Application Cluster.\nNodos remotos: {0}\nNodo local: \''{1}\''\n(Directorio Raíz de Oracle = \''{2}\'')"},

    {"OUI-67175", "\nCierre las instancias Oracle que se estén ejecutando fuera de este ORACLE_HOME en el sistema local.\n(Directorio Raíz de Oracle = \''{0}\'')\n¿Está el sistema local listo para aplicarle un parche?\n"},

    {"OUI-67181", "\nEl sistema local tiene parches.\nOPatch está a punto de aplicar un parche al primer juego de nodos \''{0}\''.\n"},

    {"OUI-67180", "\nCierre las instancias Oracle que se estén ejecutando fuera de este ORACLE_HOME en {1}.\n(Directorio Raíz de Oracle = \''{0}\'')\n¿Están los nodos listos para aplicarles un parche?\n"},

    {"OUI-67176", "\nLos nodos {0} y el sistema local tienen parches.\nCierre las instancias Oracle que se estén ejecutando fuera de este directorio raíz de Oracle en {1}.\n(Directorio Raíz de Oracle = \''{2}\'')\n"},

    {"OUI-67177", "¿Están los nodos listos?\n"},

    {"OUI-67070", "\nInicie las instancias Oracle que se estén ejecutando fuera de este directorio raíz de Oracle en el sistema local y en {1}\n.(Directorio Raíz de Oracle = \''{0}\'')\nPulse <Intro> cuando esté listo.\n"},

    {"OUI-67182", "\nInicie las instancias Oracle que se estén ejecutando fuera de este directorio raíz de Oracle en {1}.\n(Directorio Raíz de Oracle = \''{0}\'')\nPulse <Intro> cuando esté listo.\n"},

    {"OUI-67052", "\nCierre las instancias Oracle que se estén ejecutando fuera de este ORACLE_HOME en el sistema local.\n(Directorio Raíz de Oracle = \''{0}\'')\n"},

    {"OUI-67178", "¿Está el sistema local listo para aplicarle un parche?\n"},

    {"OUI-67179", "\nEl sistema local tiene parches y se puede reiniciar.\n"},

    {"OUI-67053", "\nEl nodo \''{0}\'' tiene parches y se puede reiniciar.\n"},

    {"OUI-67196", "\nAplicando parches en modo local.\n"},

    {"OUI-67197", "\nAplicando parches en modo de reducción de tiempo de inactividad.\n"},

    {"OUI-67198", "\nAplicando parches en modo de acumulación.\n"},

    {"OUI-67199", "\nAplicando parches en modo de todos los nodos.\n"},

    {"OUI-67187", "\nOPatch no ha podido copiar los archivos en los nodos remotos {0}. Detalle: {1}"},

    {"OUI-67191", "\nOPatch no ha podido copiar los archivos en los nodos remotos {0}."},

    {"OUI-67188", "\nOPatch no ha podido copiar los directorios en los nodos remotos {0}. Detalle: {1}"},

    {"OUI-67192", "\nOPatch no ha podido copiar los directorios en los nodos remotos {0}."},

    {"OUI-67189", "\nOPatch no ha podido eliminar los archivos en los nodos remotos {0}. Detalle: {1}"},

    {"OUI-67193", "\nOPatch no ha podido eliminar los archivos en los nodos remotos {0}.\n"},

    {"OUI-67190", "\nOPatch no ha podido eliminar los directorios en los nodos remotos {0}. Detalle: {1}"},

    {"OUI-67194", "\nOPatch no ha podido eliminar los directorios en los nodos remotos {0}."},

    {"OUI-67195", "\nOPatch no ha podido volver a enlazar al nodo remoto {0}."},

    {"OUI-67201", "No se ha iniciado la fase de modificación del sistema ApplySession: {0}"},

    {"OUI-67202", "No se ha iniciado la fase de modificación del sistema RollbackSession: {0}"},

    {"OUI-67204", "La sesión de OPatch ha terminado con advertencias."},

    {"OUI-67200", "Fallo de Make al llamar a \"{0}\"....\''{1}\''"},

    {"OUI-67212", "\n--------------------------------------------------------------------------------\nWARNING for re-link on remote node \''{1}\'':\nOPatch completed the command \''{0}\'' with warnings.\nThis command is from the file \''{2}\'', line number \''{4}\''\nProbable cause: {3}"},

    {"OUI-67255", "OPatch ha salido sin iniciar una sesión."},

    {"OUI-67211", "El parche no tiene ningún componente aplicable. No hay ninguna acción que realizar."},
    {"OUI-67213",
     "Copyright (c) {0}, Oracle Corporation. Todos los Derechos Reservados."},
    {"OUI-67214",
     "OPatch no ha podido restaurar los archivos desde el área de copia de seguridad. No se está ejecutando \"make\"."},
  };
}
