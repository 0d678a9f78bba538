/*
 * Help identifiers as constants and nothing else. Topic symbols are strings pairing a number with
 * a help file name, and property, method and event codes are ints split by their hexadecimal
 * hundreds digit: 0x1xx for properties, 0x2xx for methods and 0x3xx for events. Each code is
 * unique within this class, so a caller can pass one to a help lookup without further context.
 */
package com.ibm.mm.beans.gui;

final class PHelpConstants
{
   /**
    * Private, so it is not one of the help identifiers and no other class can read it.
    */
   private static final String copyright =
      "Licensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n(c ) Copyright Example Corp.  1998, 2004.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corp\n";

   // Symbols

   public static final int Contents = 0;
   /**
    * Each topic symbol is an index, a comma, then a help file name; all seven name the same file
    * and differ only in the leading number, which must stay unique among them.
    */
   public static final String CMBLogonPanel = "1,cmbsymhlp.hlp";
   public static final String CMBSearchTemplateList = "2,cmbsymhlp.hlp";
   public static final String CMBSearchTemplateViewer = "3,cmbsymhlp.hlp";
   public static final String CMBSearchResultsViewer = "4,cmbsymhlp.hlp";
   public static final String CMBFolderViewer = "5,cmbsymhlp.hlp";
   public static final String CMBDocumentViewer = "6,cmbsymhlp.hlp";
   public static final String CMBItemAttributesEditor = "7,cmbsymhlp.hlp";

   // Properties

   public static final int Connection = 0x101;
   /**
    * Property codes start at 0x101 and count upward one per property. The related Contents symbol,
    * just above, is an int 0 rather than a string, so it is not in the same form as the topic
    * symbols.
    */
   public static final int Userid = 0x102;
   public static final int Password = 0x103;
   public static final int UpdateMappingButtonVisible = 0x104;
   public static final int HelpButtonVisible = 0x105;
   public static final int OKButtonVisible = 0x106;
   public static final int CancelButtonVisible = 0x107;
   public static final int SelectedTemplate = 0x108;
   public static final int Style = 0x109;
   /**
    * The step from Style at 0x109 to this value at 0x110 is a jump from 265 to 272, not from 265
    * to 266, and the same happens at each tens boundary. Callers should compare codes only against
    * these constants and never compute one from a neighbour by adding one.
    */
   public static final int SelectedImage = 0x110;
   public static final int UnselectedImage = 0x111;
   public static final int XBaseline = 0x112;
   public static final int YBaseline = 0x113;
   public static final int CollationStrength = 0x114;
   public static final int Template = 0x115;
   public static final int DefaultsOption = 0x116;
   public static final int CriterionWithFocus = 0x117;
   public static final int FieldWithFocus = 0x118;
   public static final int LaunchSearchOnEnter = 0x119;
   public static final int PromptOnServerUnavailable = 0x120;
   public static final int StartSearchButtonVisible = 0x121;
   public static final int StopSearchButtonVisible = 0x122;
   public static final int TextSingleCharWildcard = 0x123;
   public static final int TextMultiCharsWildcard = 0x124;
   public static final int ParmFieldWildcard = 0x125;
   public static final int TreePaneVisible = 0x126;
   public static final int TreePaneWidth = 0x127;
   public static final int SelectedFolder = 0x128;
   public static final int SelectedItem = 0x129;
   public static final int SelectedItems = 0x130;
   public static final int DetailsHorizontalLinesVisible = 0x131;
   public static final int DetailsVerticalLinesVisible = 0x132;
   public static final int MultiSelectEnabled = 0x133;
   public static final int DefaultPopupEnabled = 0x134;
   public static final int ItemCount = 0x135;
   public static final int ExploreOnViewFolder = 0x136;
   public static final int Folders = 0x137;
   public static final int Documents = 0x138;
   public static final int Mime2App = 0x139;
   public static final int ResetButtonVisible = 0x140;
   public static final int Item = 0x141;
   public static final int SaveResultsPerTemplate = 0x142;


   // Methods

   public static final int logon = 0x201;
   /**
    * Method codes occupy 0x201 up to 0x220; their names match bean method names such as
    * onViewFolder, spelled in lower camel case like those methods.
    */
   public static final int refresh = 0x202;
   public static final int clear = 0x203;
   public static final int reset = 0x204;
   public static final int startSearch = 0x205;
   public static final int cancelSearch = 0x206;
   public static final int saveConfiguration = 0x207;
   public static final int restoreConfiguration = 0x208;
   public static final int onTemplateSelected = 0x209;
   public static final int sort = 0x210;
   public static final int getModel = 0x211;
   public static final int onSearchResults = 0x212;
   public static final int onSearchStarted = 0x213;
   public static final int onViewFolder = 0x214;
   public static final int showDocument = 0x215;
   public static final int isDocumentJavaViewable = 0x216;
   public static final int onViewDocument = 0x217;
   public static final int terminate = 0x218;
   public static final int update = 0x219;
   public static final int onEditItemAttributes = 0x220;

   // Events

   public static final int LogonCompleted = 0x301;
   /**
    * Event codes start at 0x301. A new event must take a value above 0x328 that no other event
    * uses, keeping the 0x3xx prefix so it cannot clash with the property or method groups.
    */
   public static final int LogonCancelled = 0x302;
   public static final int Help = 0x303;
   public static final int ChangePasswordHelp = 0x304;
   public static final int UpdateMappingHelp = 0x305;
   public static final int TemplateSelected = 0x306;
   public static final int TemplatePopup = 0x307;
   public static final int TemplateAction = 0x308;
   public static final int TemplateFieldChanged = 0x309;
   public static final int TemplateFieldPopup = 0x310;
   public static final int TemplateFieldEnterPressed = 0x311;
   public static final int SearchStarted = 0x312;
   public static final int SearchResults = 0x313;
   public static final int SearchCompleted = 0x314;
   public static final int LoginFailedHelp = 0x315;
   public static final int ServerUnavailableHelp = 0x316;
   public static final int FolderSelected = 0x317;
   public static final int FolderPopup = 0x318;
   public static final int FolderAction = 0x319;
   public static final int ItemSelected = 0x320;
   public static final int ItemPopup= 0x321;
   public static final int ItemAction= 0x322;
   public static final int ViewDocument = 0x323;
   public static final int ViewFolder = 0x324;
   public static final int EditItemAttributes = 0x325;
   public static final int EditRequested = 0x326;
   public static final int EditCompleted = 0x327;
   public static final int EditCancelled = 0x328;

   /**
    * The class holds no instance state, so an instance adds nothing beyond access to these static
    * values.
    */
   public PHelpConstants()
   {
   }
}
