/*
 * Supplies the Brazilian Portuguese text for the client's buttons, status bar, options panels and
 * error messages as a ListResourceBundle. ResourceBundle.getBundle selects this class for the
 * pt_BR locale by its name suffix. It then looks up each key in the table returned by getContents.
 * Any key missing here is looked up in the parent bundles of that lookup chain. Several values are
 * MessageFormat patterns whose {0} and {1} placeholders the caller fills. For example, formatting
 * STATUS_BAR_ITEMS_FOUND with 12 gives "12 itens encontrados.".
 */
package com.ibm.mm.capp;

import java.util.ListResourceBundle;

/**
 * The class name must keep the _pt_BR suffix, because getBundle builds candidate class names from
 * the base name and the locale.
 */
public class  CMBCATextResources_pt_BR extends ListResourceBundle
{
   private static String COPYRIGHT =
			 "(c) Copyright IBM Corp. 1998, 1999.\n IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
         "(c) Copyright IBM Corp. 1998, 1999.\nIBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
         "(c) Copyright IBM Corp. 1994, 1999.\n" +
         "\nLicensed Materials - Property of IBM" +
         "\nAll Rights Reserved" +
         "\nUS Government Users Restricted Rights -" +
         "\nUse, duplication or disclosure restricted by GSA ADP Schedule" +
         "\nContract with IBM Corporation";

	/**
	 * ListResourceBundle calls this to load its key-to-value lookup, and the shared static array
	 * itself is returned rather than a copy.
	 */
	public Object[][] getContents() { return contents; }

	/**
	 * Each row is a pair of a String key and its translated value, and keys must match those the
	 * callers request. Some texts appear under more than one key, such as
	 * RESET_DEFAULT_SEARCH_VALUES and the toolbar button key. STV3_OPTIONS_PANEL and its
	 * _CONTINUED entry read as one sentence only when shown in that order. The {0,number,integer}
	 * patterns format the count as a locale-aware integer with no decimals.
	 */
	private static final Object[][] contents =
	{
		{"CANCEL_SEARCH", "Cancelar Pesquisa"},
		{"START_SEARCH", "Executar Pesquisa"},
		{"HELP", "Ajuda"},
		{"OK", "OK"},
      {"VIEW_DOC", "Exibindo o documento..."},
      {"SEARCHING", "Pesquisando..."} ,
      {"STATUS_BAR_TEMPLATE_SELECTED", "{0,number,integer} itens"},
      {"STATUS_BAR_SEARCH_COMPLETED", "{0,number,integer} itens encontrados. Pesquisa concluída."},
      {"STATUS_BAR_ITEMS_FOUND", "{0,number,integer} itens encontrados."},
      {"TITLEBAR_TITLE", "Cliente do Enterprise Portal"},
      {"TOOLBAR_REFRESH_TEMPLATES", "Atualizar Gabaritos"},
      {"TOOLBAR_CLEAR_SEARCH_FIELDS_BUTTON", "Limpar Campos de Pesquisa" },
      {"TOOLBAR_RESET_DEFAULT_SEARCH_VALUES_BUTTON", "Redefinir os Valores Padrão de Pesquisa"},
      {"CONNECTION_FAILURE", "Impossível conectar-se a um servidor {0}, entre em contato com o administrador do servidor."},
      {"SEARCH_CANCELED", "A pesquisa foi cancelada"},
      {"BROWSER_FAILURE", "Seu navegador não lançou o arquivo de ajuda corretamente.  Por favor, verifiqu o navegador e os caminhos ClientHelp.html"},
      {"RESET_DEFAULT_SEARCH_VALUES", "Redefinir os Valores Padrão de Pesquisa"},
      {"REFRESH_TEMPLATES", "Atualizar Gabaritos"},
      {"REQUIRED_PARAMETER", "O programa não foi iniciado. Por favor, especifique o parâmetro exigido \"{0}\""},
      {"RESOURCE_ID_NOT_FOUND", "A ID do Recurso, {0}, não foi encontrada em {1}."},
      {"UPDATE_ITEM_ATTRIBUTES", "Atualizar Editor de Atributos" },
      {"CLEAR_SEARCH_FIELDS", "Limpar Campos de Pesquisa"},
      {"SEARCH_TEMPLATE_VIEWER_OPTIONS_PANEL", "Padrões do Visualizador do Gabarito de Pesquisa"},
      {"SEARCH_RESULTS_OPTIONS_PANEL", "Pesquisar lista de resultados"},
      {"STV1_OPTIONS_PANEL", "O Administrador define valores padrão"},
      {"STV2_OPTIONS_PANEL", "Os últimos valores digitados são usados como padrões"},
      {"STV3_OPTIONS_PANEL", "Campos vazios usam como padrão valores do mesmo"},
      {"STV3_OPTIONS_PANEL_CONTINUED", "  campo em outros gabaritos ou em padrões do administrador"},
      {"SEARCH_RESULTS_CLEAR_OPTIONS_PANEL", "Limpar resultados quando um novo gabarito for selecionado"},
      {"SEARCH_RESULTS_SAVE_OPTIONS_PANEL", "Salvar resultados quando um novo gabarito for selecionado"},
      {"CONNECTIONTYPE_PARAM_INVALID", "O valor {0} para o parâmetro connectionType é inválido. Os valores válidos são: REMOTE, LOCAL, DYNAMIC ."},
      {"CLIENTURLSTRING_REQUIRED", "Para o tipo de conexão, REMOTE ou DYNAMIC, o parâmetro clientUrlString é exigido."},
      {"CSURLSTRING_REQUIRED", "Para o tipo de conexão, REMOTE, o parâmetro csUrlString é exigido."},
      {"CLIENT_URL_FAILURE", "Um erro ocorreu durante o carregamento do parâmetro clientUrlString: {0}. Verifique a sintaxe da URL e se o arquivo existe."},
      {"CS_URL_FAILURE", "Um erro ocorreu durante o carregamento do parâmetro csUrlString: {0}. Verifique a sintaxe da URL e se o arquivo existe."},
      {"MIME2APP_URL_FAILURE", "Um erro ocorreu durante o carregamento do parâmetro mime2App: {0}. Verifique a sintaxe da URL e se o arquivo existe."},
      {"MIME2APP_FILE_FAILURE", "Um erro ocorreu durante o carregamento do arquivo cmbmime2app.ini.  Verifique se o arquivo existe no diretório a partir do qual a aplicação está sendo executada."},
   {"CANCEL", "Cancelar"},
   {"DEFAULTS", "Padrões"},
   {"PRODUCT_NAME_NUMBER_VERSION_COPYR", "IBM Enterprise Information Portal for Multiplatforms V6.1\n(programa número 5648-D03)\n(c) Copyright IBM Corp. 1998, 1999.\nIBM Content Manager for Multiplatforms V6.1\n(programa número 5648-D04)\n(c) Copyright IBM Corp. 1994, 1999.\n   \n"+
         "Materiais Licenciados - Propriedade da IBM\nTodos os Direitos Reservados\nDireitos Restritos aos Usuários do Governo Norte Americano - \n" +
         "Uso, duplicação ou distribuição restritos pelo Contrato\nGSA ADP com a IBM Corporation"
   },
   {"CLIENT_TITLEBAR_TITLE", "Aplicação Cliente do Enterprise Portal"},
   {"OPTIONS", "Opções"},
	};
}
