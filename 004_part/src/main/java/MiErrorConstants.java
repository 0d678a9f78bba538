/**
 * Pairs each error code with its message as a two-element string array: index 0 holds the code and
 * index 1 the text. Messages that end in a colon and space expect a detail to be appended, as
 * MiUIUtilities does for MISSING_RESOURCE with the missing key. A class that implements the
 * interface can use the constants unqualified.
 */
public interface MiErrorConstants
{
   public static final String[]  NULL_ARGUEMENT             = {"CSA0001", "Null arguement passed to method"};
   public static final String[]  ILLEGAL_ARGUEMENT          = {"CSA0002", "Illegal arguement passed to method"};
   public static final String[]  MENUITEM_EXISTS            = {"CSA0003", "Menu item with this name already exists: "};
   public static final String[]  EDIT_MENU_NOT_SET          = {"CSA0004", "Edit menu not set on menu bar"};
   public static final String[]  MISSING_RESOURCE           = {"CSA0005", "Cannot find resource for: "};
   public static final String[]  MENU_NOT_EXISTS            = {"CSA0006", "Menu does not exist: "};
   public static final String[]  MENU_EXISTS                = {"CSA0007", "Menu with this name already exists: "};
   public static final String[]  MENUITEM_NOT_EXISTS        = {"CSA0008", "Menu item does not exist: "};
   public static final String[]  IMAGE_TOO_LARGE            = {"CSA0009", "Image for toolbar too large.  Use 20x20"};
   public static final String[]  TOOLBAR_BUTTON_ARRAYS_NOT_EQUAL = {"CSA0010", "Arrays arguements not equal in length. "};

   public static final String[]  CN_ITEM_NOT_REMOVE         = {"CSA0100", "Unable to remove container item: "};
}
