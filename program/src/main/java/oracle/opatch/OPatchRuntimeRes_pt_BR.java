/*
 * Supplies Brazilian Portuguese text for OPatch runtime messages as a
 * java.util.ListResourceBundle, keyed by message codes such as "OUI-67001" plus one platform key.
 * ResourceBundle.getBundle picks this class when asked for the pt_BR locale, because the class
 * name is a base name followed by the locale suffix; keys it lacks are looked up in the parent
 * bundles for less specific locales, if any exist. The static contents table is the only state,
 * and getContents hands it to the ListResourceBundle machinery, which turns it into a key-to-value
 * map the first time a key is requested. Callers then fetch a pattern by code and fill its
 * numbered placeholders with their own arguments.
 */
package oracle.opatch;

import java.util.ListResourceBundle;

/**
 * The message bundle for OPatch runtime.
 */

public class OPatchRuntimeRes_pt_BR extends ListResourceBundle
{

    /**
     * Called by ListResourceBundle, not by message users. It is read when the lookup map is first
     * built, so edits to the table take effect only in bundles that have not yet loaded their map.
     */
    public Object[][] getContents()
    {
        // Returns the shared static array itself, with no copy, so every instance of this bundle
        // sees the same rows; writing into an element of the returned array would change the data
        // for all of them. The value map is built from these rows, so each row must stay a
        // two-element pair of a String key and its value.
        return contents;
    }

    static final Object[][] contents =
            {
                    {"S_PLATFORM_912", "Windows NT, Windows 2000"},

                    //
                    // Issue Error Info
                    //
                    {"OUI-67001", "A\u00E7\u00E3o OPatch {0}: {1}:{2}:{3} n\u00E3o permitida em {4}"},
                    {"OUI-67002", "O OH \'\'{0}\'\' n\u00E3o parece ter formato antigo. \'\'oraclehomeproperties.xml\'\' n\u00E3o encontrado no diret\u00F3rio \'\'inventory/ContentsXML\'\' do Oracle home."},
                    {"OUI-67003", "N\u00E3o h\u00E1 backup do arquivo de {0} para {1}... \'\'{2}\'\'"},
                    {"OUI-67006", "N\u00E3o h\u00E1 rollback de Jar {0} para {1}... \'\'{2}\'\'"},
                    {"OUI-67007", "Jar n\u00E3o aplicou {0} para {1}... \'\'{2}\'\'"},
                    {"OUI-67004", "Arquivo n\u00E3o restaurado de {0} para {1}... \'\'{2}\'\'"},
                    {"OUI-67005", "Patch Tempor\u00E1rio {0} n\u00E3o presente no invent\u00E1rio"},
                    {"OUI-67008", "Falha ao copiar de \'\'{0}\'\' para \'\'{1}\'\'... {2}"},
                    {"OUI-67009", "Archive n\u00E3o sofreu rollback {0} para {1}... \'\'{2}\'\'"},
                    {"OUI-67010", "Archive n\u00E3o aplicado {0} para {1}... \'\'{2}\'\'"},
                    {"OUI-67011", "N\u00E3o foi poss\u00EDvel abrir o arquivo {0}"},

                    {"OUI-67012", "Patch Tempor\u00E1rio {0} possui Conflito de Bug com patch(es) [ {1} ] em OH {2}"},
                    {"OUI-67078", "Patch tempor\u00E1rio {0} \u00E9 um superconjunto do(s) patch(es) [ {1} ] em OH {2}"},
                    {"OUI-67013", "O patch tempor\u00E1rio {0} possui Conflito de Arquivo com o(s) patch(es) [ {1} ] em OH {2}"},

                    {"OUI-67014", "Erro de Sintaxe... {0}"},
                    {"OUI-67015", "O OPatch n\u00E3o p\u00F4de abrir o arquivo de log; o log n\u00E3o ser\u00E1 poss\u00EDvel"},
                    {"OUI-67016", "N\u00E3o foi poss\u00EDvel ler o OPatch a partir do STDIN. Repita a opera\u00E7\u00E3o."},
                    {"OUI-67017", "OPatch localizou os seguintes execut\u00E1veis ativos:\n{0}"},
                    {"OUI-67018", "Rollback n\u00E3o permitido para o Patch tempor\u00E1rio {0}"},
                    {"OUI-67019", "O(s) Patch(es) tempor\u00E1rios [ {0} ] sofrer\u00E3o rollback"},
                    {"OUI-67020", "O Patch Tempor\u00E1rio \'\'{0}\'\' n\u00E3o se aplica a OH \'\'{1}\'\'... Plataformas n\u00E3o compat\u00EDveis"},
                    {"OUI-67021", "A chamada de comando retornou o Erro... \'\'{0}\'\'; C\u00F3digo de Retorno = {1}"},
                    {"OUI-67022", "Falha de parse de metadados do Patch Tempor\u00E1rio... \'\'{0}\'\'"},
                    {"OUI-67023", "O rollback faz nova verifica\u00E7\u00E3o e descobre que o Patch tempor\u00E1rio \'\'{0}\'\' ainda est\u00E1 no invent\u00E1rio"},
                    {"OUI-67024", "Falha na modifica\u00E7\u00E3o do invent\u00E1rio de rollback... {0}"},

                    {"OUI-67025", "{0} relata Exce\u00E7\u00E3o de Ponteiro NULL"},
                    {"OUI-67026", "{0} relata Exce\u00E7\u00E3o de Argumento Inv\u00E1lido"},
                    {"OUI-67027", "{0} relata Exce\u00E7\u00E3o de Seguran\u00E7a"},
                    {"OUI-67028", "Falha no carregamento de invent\u00E1rio... {0}"},
                    {"OUI-67029", "Falha no bloqueio... {0}"},
                    {"OUI-67030", "{0} relata Exce\u00E7\u00E3o de Acesso Inv\u00E1lido"},
                    {"OUI-67031", "{0} relata Exce\u00E7\u00E3o Desconhecida"},
                    {"OUI-67033", "{0} relata Exce\u00E7\u00E3o de Runtime... {1}"},
                    {"OUI-67034", "{0} relata Erro... {1}"},
                    {"OUI-67035", "Sistema intacto; o OPatch n\u00E3o tentar\u00E1 restaurar o sistema"},
                    {"OUI-67036", "O OPatch tentar\u00E1 restaurar o sistema..."},
                    {"OUI-67037", "O OPatch n\u00E3o p\u00F4de restaurar o sistema. "
                            + "Consulte o arquivo de log e o timestamp de cada arquivo para verificar se o sistema est\u00E1 no estado apropriado "
                            + "antes de aplicar o patch."},
                    {"OUI-67038", "Rastreamento da Pilha: {0}"},
                    {"OUI-67032", "Descri\u00E7\u00E3o da Pilha: {0}"},

                    {"OUI-67039", "O OPatch n\u00E3o pode chamar o OPatchSession; saindo... {0}"},
                    {"OUI-67040", "O OPatch n\u00E3o pode chamar o OPatchSession devido a um erro de acesso; saindo... {0}"},
                    {"OUI-67041", "O OPatch n\u00E3o pode chamar o OPatchSession devido a um erro de argumento; saindo... {0}"},
                    {"OUI-67042", "O OPatch n\u00E3o pode instanciar uma Sess\u00E3o usando defini\u00E7\u00F5es atuais do caminho de classe; saindo... {0}"},
                    {"OUI-67043", "O OPatch n\u00E3o pode localizar a classe Java do OPatchSession com base no caminho de classe atual; saindo... {0}"},

                    {"OUI-67044", "\nPatch de componente {0}..."},
                    {"OUI-67045", "Chamando o script de pr\u00E9-instala\u00E7\u00E3o {0}..."},
                    {"OUI-67046", "Chamando o script de p\u00F3s-instala\u00E7\u00E3o {0}..."},
                    {"OUI-67047", "Copiando o arquivo para \"{0}\""},
                    {"OUI-67048", "Atualizando o arquivo jar \"{0}\" com \"{1}\""},
                    {"OUI-67049", "Atualizando o arquivo para armazenamento \"{0}\" com \"{1}\""},
                    {"OUI-67050", "Executando make para o destino {0}"},
                    {"OUI-67051", "{0}: Componente(s) opcional(is) {1} n\u00E3o presente(s) no Oracle Home ou foi encontrada uma vers\u00E3o mais recente."},
                    {"OUI-67056", "Nenhum novo link solicitado; ignore a execu\u00E7\u00E3o de make para o destino {0}"},
                    {"OUI-67057", "{0}\nDeseja prosseguir? [s|n]"},
                    {"OUI-67058", "Selecione n\u00F3s da lista a seguir para o patch primeiro:\n{0}"
                            + "(informe sua sele\u00E7\u00E3o separada por espa\u00E7os. Por exemplo: n\u00F31 n\u00F32)"},
                    {"OUI-67059", "Sele\u00E7\u00E3o inv\u00E1lida. Selecione novamente um conjunto de n\u00F3s."},
                    {"OUI-67060", "Sua sele\u00E7\u00E3o \u00E9 \n{0}"
                            + "A sele\u00E7\u00E3o est\u00E1 correta?  Informe s para Sim e n para N\u00E3o."},
                    {"OUI-67061", "Tentar novamente..."},
                    {"OUI-67062", "Um dos n\u00F3s selecionados n\u00E3o est\u00E1 na lista. Tente novamente..."},
                    {"OUI-67063", "Erro ao ler a sele\u00E7\u00E3o. O OPatch n\u00E3o concluiu o patch de todos os n\u00F3s. "
                            + "Use a op\u00E7\u00E3o local para concluir o patch em n\u00F3s remotos."},
                    {"OUI-67064", "O OPatchSession n\u00E3o pode carregar o invent\u00E1rio para o Oracle Home determinado {0}. "
                            + "As poss\u00EDveis causas s\u00E3o:\n  Nenhuma permiss\u00E3o de leitura ou grava\u00E7\u00E3o para ORACLE_HOME/.patch_storage\n   O Invent\u00E1rio Central est\u00E1 bloqueado por outra inst\u00E2ncia do OUI\n"
                            + "   Nenhuma permiss\u00E3o de leitura para o Invent\u00E1rio Central\n   O arquivo de bloqueio existe em ORACLE_HOME/.patch_storage\n"
                            + "   O Oracle Home n\u00E3o existe no Invent\u00E1rio Central\n"},
                    {"OUI-67065", "O OPatchSession n\u00E3o pode gravar no arquivo de bloqueio para {0}. "
                            + "As poss\u00EDveis causas s\u00E3o:\n   Nenhuma permiss\u00E3o de leitura ou grava\u00E7\u00E3o para o arquivo de bloqueio ORACLE_HOME.\n"
                            + "   O arquivo de bloqueio ORACLE_HOME est\u00E1 danificado.\n"},
                    {"OUI-67066", "O OPatch n\u00E3o pode criar o script de restaura\u00E7\u00E3o. Em caso de falha no patch, o sistema n\u00E3o ser\u00E1 restaur\u00E1vel."},
                    {"OUI-67067", "Processando o n\u00F3 {0}..."},
                    {"OUI-67068", "Fa\u00E7a shutdown das inst\u00E2ncias do Oracle em execu\u00E7\u00E3o neste Oracle Home no sistema local e todos os seguintes n\u00F3s: {0}\n"
                            + "Pressione <enter> quando estiver pronto."},
                    {"OUI-67069", "Inicialize inst\u00E2ncias do Oracle em execu\u00E7\u00E3o neste Oracle Home no sistema local e todos os seguintes n\u00F3s: {0}\n"},

                    {"OUI-67072", "Falha na Sess\u00E3o LsInventory: {0}"},
                    {"OUI-67073", "Falha na Aplica\u00E7\u00E3o de Sess\u00E3o: {0}"},
                    {"OUI-67074", "Falha na Sess\u00E3o de Rollback: {0}"},
                    {"OUI-67075", "Falha ao carregar o objeto de patch. "
                            + "As poss\u00EDveis causas s\u00E3o:\n  O caminho especificado n\u00E3o \u00E9 um shiphome de Patch tempor\u00E1rio\n"
                            + "  Os arquivos de metadados n\u00E3o foram encontrados na \u00E1rea de patch\n"
                            + "  Local do patch = {0}\n  Detalhes = {1}\n"},
                    {"OUI-67076", "O OracleHomeInventory n\u00E3o p\u00F4de criar um arquivo de bloqueio, "
                            + "provavelmente devido a uma Sess\u00E3o OPatch com falha. O invent\u00E1rio carregado talvez n\u00E3o mostre corretamente "
                            + "o que voc\u00EA possui no Oracle Home."},
                    {"OUI-67077", "\nOracle Home       : {0}\nInvent\u00E1rio Central: {1}\n   de           : {2}\n"
                            + "Vers\u00E3o de OPatch    : {3}\nVers\u00E3o de OUI       : {4}\nLocaliza\u00E7\u00E3o de OUI      : {5}\n"
                            + "Localiza\u00E7\u00E3o do arquivo de log: {6}\n"},
                    {"OUI-67079", "{0} falhou no sistema; fase de modifica\u00E7\u00E3o de invent\u00E1rio... \'\'{1}\'\'"},
                    {"OUI-67080", "OUI addOneoffInvEntry() gera OiiiOneoffException ao adicionar entrada tempor\u00E1ria [ {0} ]"},

                    {"OUI-67081", "Falha de OPatch ao propagar o patch para o(s) n\u00F3(s) remoto(s).\n"
                            + "Execute o patch novamente em cada um dos n\u00F3s remotos usando a op\u00E7\u00E3o -local.\nDetalhes: {0}"},
                    {"OUI-67082", "{0} n\u00E3o foi poss\u00EDvel criar a \u00E1rea patch_storage \"{1}\""},
                    {"OUI-67083", "{0} n\u00E3o pode fazer backup do local de Invent\u00E1rio \'\'{1}\'\'"},
                    {"OUI-67084", "{0} para o ID de patch \'\'{1}\'\': Os seguintes arquivos n\u00E3o poder\u00E3o ser restaurados:\n{2}"},
                    {"OUI-67163", "Falha de {0} para ID de patch \'\'{1}\'\' durante backup para restaura\u00E7\u00E3o"},
                    {"OUI-67159", "{0} para ID de patch \'\'{1}\'\': N\u00E3o foi poss\u00EDvel efetuar backup "
                            + "das seguintes a\u00E7\u00F5es para restaura\u00E7\u00E3o do sistema:\n\'\'{2}\'\'"},
                    {"OUI-67085", "{0} adicionando o patch tempor\u00E1rio \'\'{1}\'\' ao invent\u00E1rio"},
                    {"OUI-67086", "{0} aplicando o patch tempor\u00E1rio \'\'{1}\'\' para OH \'\'{2}\'\'"},
                    {"OUI-67087", "{0} efetuando rollback de patch tempor\u00E1rio \'\'{1}\'\' de OH \'\'{2}\'\'"},
                    {"OUI-67088", "{0} para o ID de patch \'\'{1}\'\': As seguintes a\u00E7\u00F5es n\u00E3o ser\u00E3o pass\u00EDveis de rollback:\n{2}"},
                    {"OUI-67164", "{0} para ID de patch \'\'{1}\'\' tem a\u00E7\u00F5es que n\u00E3o s\u00E3o pass\u00EDveis de rollback"},
                    {"OUI-67160", "{0} para ID de patch \'\'{1}\'\': N\u00E3o foi poss\u00EDvel efetuar backup "
                            + "das seguintes a\u00E7\u00F5es para rollback de patch:\n{2}"},
                    {"OUI-67089", "\nvers\u00E3o do Installer tempor\u00E1rio Oracle {0}\n{1}.\n"},
                    {"OUI-67090", "{0} est\u00E1 pronto para modificar o sistema com o ID do patch \'\'{1}\'\'"},

                    {"OUI-67091", "{0} sai sob solicita\u00E7\u00E3o"},
                    {"OUI-67092", "{0}: Componente(s) obrigat\u00F3rio(s) {1} n\u00E3o presente(s) no Oracle Home ou foi encontrada uma vers\u00E3o mais recente."},

                    //UI tags
                    {"OUI-67093", "\n--------------------------------------------------------------------------------\nThe following actions are not applicable:"},
                    {"OUI-67094", "N\u00E3o h\u00E1 a\u00E7\u00F5es aplic\u00E1veis neste patch. O OPatch n\u00E3o o aplicar\u00E1 a este sistema."},
                    {"OUI-67095", "N\u00E3o h\u00E1 patches tempor\u00E1rios instalados neste Oracle Home."},
                    {"OUI-67109", "O patch tempor\u00E1rio {0} n\u00E3o existe neste invent\u00E1rio do Oracle Home."},

                    {"OUI-67099", "Patch tempor\u00E1rio ({0}) :\n"},
                    {"OUI-67096", "H\u00E1 {0} produtos instalados que correspondem a \"{1}\" : \n "},
                    {"OUI-67097", "Produtos Instalados em N\u00EDvel Superior ({0}): \n"},
                    {"OUI-67130", "Produtos Instalados ({0}): \n"},
                    {"OUI-67098", "H\u00E1 {0} produtos instalados neste Oracle Home.\n"},
                    {"OUI-67100", "{0} n\u00E3o p\u00F4de carregar o patch da localiza\u00E7\u00E3o \'\'{1}\'\'"},

                    {"OUI-67101", "No modo -no_inventory, o OPatch deve ser chamado a partir do diret\u00F3rio shiphome de patch tempor\u00E1rio"},
                    {"OUI-67101", "No modo -no_inventory, o OPatch deve ser chamado a partir do diret\u00F3rio shiphome de patch tempor\u00E1rio"},
                    {"OUI-67102", "Execu\u00E7\u00E3o de \'\'{0}\'\':\n{1}\nC\u00F3dilo de Retorno = {2}"},
                    {"OUI-67103", "\n--------------------------------------------------------------------------------\n{0}\n--------------------------------------------------------------------------------\n"},
                    {"OUI-67104", "O OPatch n\u00E3o pode encontrar um arquivo oraInst.loc v\u00E1lido para localizar o Invent\u00E1rio Central."},
                    {"OUI-67105", "Falha do OPatch ao bloquear o Invent\u00E1rio Central usando {0}; haver\u00E1 uma nova tentativa usando {1}"},
                    {"OUI-67106", "O OPatch n\u00E3o consegue localizar o -invPtrLoc \"{0}\""},
                    {"OUI-67107", "\nUsando valor definido pelo usu\u00E1rio; o OPatch tratar\u00E1 este sistema como o ID de plataforma \"{0}\".\n"},
                    {"OUI-67108", "N\u00E3o \u00E9 poss\u00EDvel localizar o arquivo de ajuda {0} no pacote."},

                    {"OUI-67110", "Restaurando o Oracle Home..."},
                    {"OUI-67111", "Verificando se o OPatch precisa chamar 'make' para restaurar alguns bin\u00E1rios..."},
                    {"OUI-67112", "\n--------------------------------------------------------------------------------\n"
                            + "The following Make Commands have failed:\n{0}\n\nThese are commands from the file {1}\n\n"
                            + "Invoke these commands manually to restore the binaries in the Oracle Home."},
                    {"OUI-67113", "\n--------------------------------------------------------------------------------\n"
                            + "Failed to run make commands in file \'\'{0}\'\'\nInvoke these commands manually to restore the binaries in the Oracle Home."},

                    {"OUI-67185", "\n--------------------------------------------------------------------------------\n"
                            + "OPatch did not invoke the command \'\'{0}\'\'\nThis command is from the file \'\'{1}\'\', line number {3}\nProbable cause: {2}"},
                    {"OUI-67186", "\n--------------------------------------------------------------------------------\n"
                            + "ERROR for re-link on remote node \'\'{1}\'\':\nOPatch failed to invoke the command \'\'{0}\'\'\n"
                            + "This command is from the file \'\'{2}\'\', line number \'\'{4}\'\'\nProbable cause: {3}"},

                    {"OUI-67114", "\n--------------------------------------------------------------------------------\n"
                            + "The Oracle Home does not meet OUI version requirement.\nThis OPatch (version {0}) detects OUI version {1} in the home.\n"
                            + "It requires OUI version {2} or above.\n"},

                    {"OUI-67116", "Fazendo backup de arquivos e invent\u00E1rio (n\u00E3o para rollback autom\u00E1tico) do Oracle Home"},
                    {"OUI-67117", "Fazendo backup de arquivos afetados pelo patch \"{0}\" para restaura\u00E7\u00E3o. Isso pode demorar um pouco..."},
                    {"OUI-67161", "Fazendo backup de arquivos afetados pelo patch \"{0}\" para rollback. Isso pode demorar um pouco..."},
                    {"OUI-67118", "N\u00E3o foi poss\u00EDvel localizar um comando jar execut\u00E1vel a partir de \"{0}\""},
                    {"OUI-67119", "\nIgnorar componente de patch {0} e suas a\u00E7\u00F5es.\n"
                            + "As a\u00E7\u00F5es s\u00E3o reportadas aqui, mas n\u00E3o s\u00E3o executadas.\n"},
                    {"OUI-67120", "{0} removendo patch tempor\u00E1rio \'\'{1}\'\' do invent\u00E1rio"},
                    {"OUI-67115", "Falha do OPatch ao restaurar OH \'\'{0}\'\'. "
                            + "Consulte o documento OPatch para restaurar o home manualmente antes de prosseguir."},

                    {"OUI-67121", "O OPatch n\u00E3o carregou o invent\u00E1rio devido a uma solicita\u00E7\u00E3o do usu\u00E1rio."},

                    {"OUI-67122", "Chamando fusor para verificar os processos ativos."},
                    {"OUI-67123", "O OPatch efetuou rollback patches oneoff conflitantes [ {0} ] para aplicar o patch oneoff {1}."},

                    {"OUI-67125", "Antes de prosseguir, interrompa todos os processos ativos. "
                            + "Pressione <Enter> quando estiver pronto."},
                    {"OUI-67129", "O patch n\u00E3o est\u00E1 presente no Oracle Home; "
                            + "n\u00E3o \u00E9 poss\u00EDvel posseguir com o rollback\n"
                            + "Se o patch tiver sido aplicado usando a op\u00E7\u00E3o applied using -no_inventory, "
                            + "use a op\u00E7\u00E3o -ph\npara especificar a localiza\u00E7\u00E3o do shiphome do patch. "
                            + "Use \'opatch rollback -help\'\npara obter mais informa\u00E7\u00F5es."},

                    {"OUI-67126", "N\u00E3o \u00E9 poss\u00EDvel bloquear o Invent\u00E1rio Central. O OPatch tentar\u00E1 fazer o bloqueio novamente."},
                    {"OUI-67127", "N\u00E3o \u00E9 poss\u00EDvel bloquear o Invent\u00E1rio Central. Interromper a tentativa por solicita\u00E7\u00E3o do usu\u00E1rio?"},
                    {"OUI-67128", "O OPatch n\u00E3o suporta o rollback sem invent\u00E1rio. Use o script \'rollback.sh\' de rollback manual "
                            + "em ORACLE_HOME/.patch_storage para fazer o rollback do patch."},

                    {"OUI-67133", "Execu\u00E7\u00E3o do script de {0} falhou, com o valor de retorno = {1}"},

                    {"OUI-67134", "\nPatches em conflito:  {1}\n\n"
                            + "O(s) patch(es) {1} est\u00E1(\u00E3o) em conflito com o patch que est\u00E1 sendo executado ({0}).\n\n"
                            + "Se voc\u00EA continuar, o(s) patch(es) {1} ter\u00E1(\u00E3o) um rollback e o novo patch ({0}) ser\u00E1 instalado.\n\n"
                            + "Se for uma necess\u00E1ria uma intercala\u00E7\u00E3o entre o novo patch ({0}) e o(s) patch(es) conflitante(s) ({1}), "
                            + "entre em contato com Oracle Support Services e solicite um patch Intercalado.\n"},

                    {"OUI-67135", "\nPatches de subconjunto:  {1}\n\n"
                            + "As fixes para o Patch {1} est\u00E3o inclu\u00EDdas no patch que est\u00E1 sendo instalado ({0}). "
                            + "Se voc\u00EA continuar, eles ter\u00E3o rollback e o novo patch ({0}) ser\u00E1 instalado.\n"},

                    {"OUI-67136", "\nPatches de subconjunto: {1}\nPatches em conflito:  {2}\n\n"
                            + "As fixes para o Patch {1} est\u00E3o inclu\u00EDdas no patch que est\u00E1 sendo instalado ({0}).\n\n"
                            + "O(s) patch(es) {2} est\u00E1(\u00E3o) em conflito com o patch que est\u00E1 sendo executado ({0}).\n\n"
                            + "Se voc\u00EA continuar, todos os patches ter\u00E3o rollback e o novo patch ({0}) ser\u00E1 instalado.\n\n"
                            + "Se for uma necess\u00E1ria uma intercala\u00E7\u00E3o entre o novo patch ({0}) e o(s) patch(es) conflitante(s) ({2}), "
                            + "entre em contato com Oracle Support Services e solicite um patch Intercalado.\n"},

                    {"OUI-67137", "\nOPatch aplicar\u00E1 um patch ao sistema local somente porque este \u00E9 um Oracle Home compartilhado.\n"},

                    {"OUI-67138", "\nApesar de OPatch ter detectado a lista de n\u00F3s no invent\u00E1rio, "
                            + "ele aplicar\u00E1 o patch apenas no sistema local. Isso pode ter sido causado por um ou mais dos seguintes fatores:\n"
                            + "   a) O clusterware est\u00E1 inativo.\n"
                            + "   b) Problemas com a detec\u00E7\u00E3o do clusterware.\n"
                            + "   c) Problemas em obter o nome do n\u00F3 local no clusterware.\n"
                            + "Voc\u00EA pode corrigir o problema e verificar a lista de n\u00F3s executando \'opatch lsinventory -detail\'\n"
                            + "Se voc\u00EA continuar, o OPatch aplicar\u00E1 um patch apenas para o sistema local. Em seguida, "
                            + "voc\u00EA dever\u00E1 executar o OPatch em cada um dos n\u00F3s remotos usando a op\u00E7\u00E3o -local.\n"},

                    {"OUI-67139", "\nO OPatch aplicar\u00E1 um patch no sistema local somente porque detectou que o Oracle Home tem apenas o n\u00F3 associado no invent\u00E1rio. "
                            + "Para aplicar o patch em outros n\u00F3s, saia dessa sess\u00E3o, atualize o invent\u00E1rio executando \'runInstaller(Unix) ou setup(Windows) -updateNodeList...\'\n"},
                    {"OUI-67140", "\nO OPatch detectou um Oracle Home que n\u00E3o \u00E9 de cluster no invent\u00E1rio e aplicar\u00E1 um patch no sistema local apenas.\n"},
                    {"OUI-67141", "\nO OPatch detectou a lista de n\u00F3s e o n\u00F3 local no invent\u00E1rio. O OPatch aplicar\u00E1 um patch no sistema local e propagar\u00E1 o patch para os n\u00F3s remotos.\n"},
                    {"OUI-67142", "\nVoc\u00EA selecionou a op\u00E7\u00E3o -local; portanto, o OPatch s\u00F3 aplicar\u00E1 o patch ao sistema local.\n"},
                    {"OUI-67143", "OPatch n\u00E3o encontrou o comando \'\'{0}\'\' necess\u00E1rio no arquivo de Propriedades e o seu PATH.\nArquivo de propriedades = \'\'{1}\'\'\nPATH = \'\'{2}\'\'\n"},
                    {"OUI-67144", "N\u00E3o \u00E9 um sistema RAC ou n\u00E3o deve ser tratado como um"},
                    {"OUI-67145", "Tipo RAC indefinido"},
                    {"OUI-67146", "O sistema Rac abrange um s\u00F3 no"},
                    {"OUI-67147", "O sistema Rac abrange v\u00E1rios n\u00F3s"},
                    {"OUI-67148",
                            "OPatch detectou conflito e precisou fazer rollback dos patches conflitantes.  "
                                    + "No entanto, o rollback autom\u00E1tico em ambientes RAC para revers\u00E3o de patches e tempo de indisponibilidade m\u00EDnimo n\u00E3o \u00E9 suportado. "
                                    + "Use o OPatch para fazer rollback dos patches em conflito primeiro; em seguida, chame o OPatch para aplicar este patch."},
                    {"OUI-67149", "Atualizando invent\u00E1rio no n\u00F3 \'\'{0}\'\'..."},
                    {"OUI-67150", "Aplicando arquivos de patch no n\u00F3 \"{0}\"..."},
                    {"OUI-67151", "Houve revincula\u00E7\u00F5es em n\u00F3s remotos. "
                            + "Lembre-se de verificar o tamanho bin\u00E1rio e o timestamp nos n\u00F3s {0}.\n"
                            + "Os seguintes comandos make foram chamados em n\u00F3s remotos:\n\'\'{1}\'\'\n"},

                    {"OUI-67152", "\'\'{0}\'\': N\u00E3o \u00E9 poss\u00EDvel copiar o arquivo de \'\'{1}\'\' para \'\'{2}\'\'"},
                    {"OUI-67153", "\'\'{0}\'\': N\u00E3o \u00E9 poss\u00EDvel atualizar o arquivo \'\'{1}\'\' com \'\'{2}\'\'"},
                    {"OUI-67154", "\'\'{0}\'\': N\u00E3o \u00E9 poss\u00EDvel atualizar o arquivo \'\'{1}\'\' com \'\'{2}\'\'"},
                    {"OUI-67155", "\'\'{0}\'\': N\u00E3o \u00E9 poss\u00EDvel revincular o alvo \'\'{1}\'\' usando o make file \'\'{2}\'\'"},

                    {"OUI-67131", "O OPatch falhou ao localizar o Invent\u00E1rio Central.\n"
                            + "As poss\u00EDveis causas s\u00E3o: \n    O Invent\u00E1rio Central est\u00E1 corrompido\n"
                            + "    O arquivo oraInst.loc especificado n\u00E3o \u00E9 v\u00E1lido."},

                    {"OUI-67132", "O patch n\u00E3o cont\u00E9m informa\u00E7\u00F5es do BaseBug."},
                    {"OUI-67124", "{0}"},
                    {"OUI-67158", "\n--------------------------------------------------------------------------------\n"
                            + "The patch has more than one Archive Action but there is no Make Action.\n"
                            + "--------------------------------------------------------------------------------"},
                    {"OUI-67165", "{0} ignorando atualiza\u00E7\u00E3o de invent\u00E1rio."},
                    {"OUI-67166", "\n\nOPatch volta \u00E0 aplica\u00E7\u00E3o do patch \'\'{0}\'\' depois do rollback autom\u00E1tico.\n"},
                    {"OUI-67167", "\nEste n\u00F3 faz parte de um Oracle Real Application Cluster.\n"
                            + "N\u00F3s remotos: {0}\nN\u00F3 local: \'\'{1}\'\'\n"
                            + "Fa\u00E7a shutdown das inst\u00E2ncias Oracle em execu\u00E7\u00E3o fora deste ORACLE_HOME em todos os n\u00F3s.\n(Oracle Home = \'\'{2}\'\')"},
                    {"OUI-67168", "\nTodos os n\u00F3s est\u00E3o prontos para a aplica\u00E7\u00E3o do patch?\n"},
                    {"OUI-67169", "\nO patch foi aplicado em todos os n\u00F3s. "
                            + "Voc\u00EA pode iniciar as inst\u00E2ncias Oracle no sistema local e nos n\u00F3s {0}\n"},
                    {"OUI-67170", "\nEste n\u00F3 faz parte de um Oracle Real Application Cluster.\n"
                            + "N\u00F3s remotos: {0}\nN\u00F3 local: \'\'{1}\'\'\nFa\u00E7a shutdown das inst\u00E2ncias Oracle em execu\u00E7\u00E3o fora deste ORACLE_HOME no sistema local.\n(Oracle Home = \'\'{2}\'\')"},
                    {"OUI-67171", "\nO sistema local est\u00E1 pronto para a aplica\u00E7\u00E3o do patch?\n"},
                    {"OUI-67183", "\nFa\u00E7a shutdown das inst\u00E2ncias Oracle em execu\u00E7\u00E3o fora deste ORACLE_HOME em \'\'{1}\'\'.\n(Oracle Home = \'\'{0}\'\')\n"
                            + "O n\u00F3 est\u00E1 pronto para a aplica\u00E7\u00E3o do patch?\n"},
                    {"OUI-67172", "\nO patch foi aplicado ao sistema local. Voc\u00EA pode reiniciar as inst\u00E2ncias Oracle contidas nele.\n"},
                    {"OUI-67174", "\nO patch foi aplicado a\u00F3 \'\'{0}\'\'. Voc\u00EA pode reiniciar as inst\u00E2ncias Oracle contidas nele.\n"},
                    {"OUI-67173", "\nEm seguida, o patch ser\u00E1 aplicado ao n\u00F3 \'\'{1}\'\'.\n"},
                    {"OUI-67071", "\nEste n\u00F3 faz parte de um Oracle Real Application Cluster.\n"
                            + "N\u00F3s remotos: {0}\nN\u00F3 local: \'\'{1}\'\'\n(Oracle Home = \'\'{2}\'\')"},
                    {"OUI-67175", "\nFa\u00E7a shutdown das inst\u00E2ncias Oracle em execu\u00E7\u00E3o fora deste ORACLE_HOME no sistema local.\n(Oracle Home = \'\'{0}\'\')\n"
                            + "O sistema local est\u00E1 pronto para a aplica\u00E7\u00E3o do patch?\n"},
                    {"OUI-67181", "\nO patch foi aplicado ao sistema local.\nOPatch est\u00E1 prestes a aplicar o patch "
                            + "ao 1o. conjunto de n\u00F3s \'\'{0}\'\'.\n"},
                    {"OUI-67180", "\nFa\u00E7a shutdown das inst\u00E2ncias Oracle em execu\u00E7\u00E3o fora deste ORACLE_HOME em {1}.\n(Oracle Home = \'\'{0}\'\')\n"
                            + "Os n\u00F3s est\u00E3o prontos para a aplica\u00E7\u00E3o do patch?\n"},
                    {"OUI-67176", "\nO patch foi aplicado aos n\u00F3s {0} e ao sistema local.\n"
                            + "Fa\u00E7a shutdown das inst\u00E2ncias Oracle em execu\u00E7\u00E3o fora deste Oracle Home em {1}.\n(Oracle Home = \'\'{2}\'\')\n"},
                    {"OUI-67177", "Os n\u00F3s est\u00E3o prontos?\n"},
                    {"OUI-67070", "\nInicialize as inst\u00E2ncias Oracle em execu\u00E7\u00E3o fora deste Oracle Home no sistema local e em {1}\n"
                            + ".(Oracle Home = \'\'{0}\'\')\n Pressione <enter> quando estiver pronto.\n"},
                    {"OUI-67182", "\nInicialize as inst\u00E2ncias Oracle em execu\u00E7\u00E3o fora deste Oracle Home em {1}.\n(Oracle Home = \'\'{0}\'\')\n"
                            + "Pressione <enter> quando estiver pronto.\n"},
                    {"OUI-67052", "\nFa\u00E7a shutdown das inst\u00E2ncias Oracle em execu\u00E7\u00E3o fora deste ORACLE_HOME no sistema local.\n"
                            + "(Oracle Home = \'\'{0}\'\')\n"},
                    {"OUI-67178", "O sistema local est\u00E1 pronto para a aplica\u00E7\u00E3o do patch?\n"},
                    {"OUI-67179", "\nO patch foi aplicado ao sistema local, que j\u00E1 pode ser reiniciado.\n"},
                    {"OUI-67053", "\nO patch foi aplicado ao n\u00F3 \'\'{0}\'\', que j\u00E1 pode ser reiniciado.\n"},

                    {"OUI-67196", "\nAplicando patch no modo local.\n"},
                    {"OUI-67197", "\nAplicando patch no modo minimizar/tempo de inatividade.\n"},
                    {"OUI-67198", "\nAplicando patch no modo incremental.\n"},
                    {"OUI-67199", "\nAplicando patch no modo todos/n\u00F3.\n"},
                    {"OUI-67187", "\nFalha de OPatch ao copiar arquivos para os n\u00F3s remotos {0}. Detalhes: {1}"},
                    {"OUI-67191", "\nFalha de OPatch ao copiar arquivos para os n\u00F3s remotos {0}."},
                    {"OUI-67188", "\nFalha de OPatch ao copiar diret\u00F3rios para os n\u00F3s remotos {0}. Detalhes: {1}"},
                    {"OUI-67192", "\nFalha de OPatch ao copiar diret\u00F3rios para os n\u00F3s remotos {0}."},
                    {"OUI-67189", "\nFalha de OPatch ao remover arquivos dos n\u00F3s remotos {0}. Detalhes: {1}"},
                    {"OUI-67193", "\nFalha de OPatch ao remover arquivos dos n\u00F3s remotos {0}.\n"},
                    {"OUI-67190", "\nFalha de OPatch ao remover diret\u00F3rios dos n\u00F3s remotos {0}. Detalhes: {1}"},
                    {"OUI-67194", "\nFalha de OPatch ao remover diret\u00F3rios dos n\u00F3s remotos {0}."},
                    {"OUI-67195", "\nFalha de OPatch ao revincular no n\u00F3 remoto {0}."},

                    {"OUI-67201", "A fase de modifica\u00E7\u00E3o do sistema ApplySession n\u00E3o foi iniciada: {0}"},
                    {"OUI-67202", "A fase de modifica\u00E7\u00E3o do sistema RollbackSession n\u00E3o foi iniciada: {0}"},

                    {"OUI-67204", "Sess\u00E3o OPatch conclu\u00EDda com advert\u00EAncias."},
                    {"OUI-67200", "Falha em Make ao chamar \"{0}\"....\'\'{1}\'\'"},

                    {"OUI-67212", "\n--------------------------------------------------------------------------------\n"
                            + "WARNING for re-link on remote node \'\'{1}\'\':\nOPatch completed the command \'\'{0}\'\' with warnings.\n"
                            + "This command is from the file \'\'{2}\'\', line number \'\'{4}\'\'\nProbable cause: {3}"},

                    {"OUI-67255", "OPatch saiu sem iniciar uma sess\u00E3o."},

                    {"OUI-67211", "Patch n\u00E3o tem nenhum componente aplic\u00E1vel. Nada a executar."},

                    {"OUI-67213", "Copyright (c) {0}, Oracle Corporation. Todos os direitos reservados."},
                    {"OUI-67214", "Falha de OPatch ao restaurar os arquivos da \u00E1rea de backup. N\u00E3o est\u00E1 em execu\u00E7\u00E3o \"make\"."},
            };
}
