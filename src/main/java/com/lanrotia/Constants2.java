/*
 * Fixed English strings with no logic. Code elsewhere reads them by field, so changing a value
 * changes the text shown, while renaming a field breaks its readers.
 */
package com.lanrotia;

/**
 * Text of the title screen, the menus and the definitions.
 */
public class Constants2 {

   /**
    * Empty text, for places that show nothing.
    */
   public static String empty = "";
   /**
    * Holds the literal text "null", not a null reference.
    */
   public static String u = "null";
   public static String d = "hidden";
   public static String worldNoticeLine1 = "This world has special rules.";
   public static String worldNoticeLine2 = "Read them before you play here.";
   public static String worldNoticeLine3 = "";
   public static String combinedWarningLine1 = "Warning: this world is dangerous";
   public static String combinedWarningLine2 = "and has special rules.";
   public static String combinedWarningLine3 = "";
   public static String warningLine1 = "Warning: this world is dangerous.";
   public static String warningLine2 = "You can lose what you carry here.";
   public static String warningLine3 = "";
   /**
    * A one-line prompt shown on its own, not part of a three-line group.
    */
   public static String continuePrompt = "Continue?";
   public static String secondWarningLine1 = "Warning: this world has";
   public static String secondWarningLine2 = "high-level players only.";
   public static String secondWarningLine3 = "";
   public static String accountHelpLine1 = "Forgot your details?";
   public static String accountHelpLine2 = "Use the account page";
   public static String accountHelpLine3 = "to recover them.";
   /**
    * One-line messages put their text on the middle line and leave the first and third empty.
    */
   public static String noUsernameLine1 = "";
   public static String noUsernameLine2 = "Please enter your username.";
   public static String noUsernameLine3 = "";
   public static String noPasswordLine1 = "";
   public static String noPasswordLine2 = "Please enter your password.";
   public static String noPasswordLine3 = "";
   public static String connectingLine1 = "";
   public static String connectingLine2 = "Connecting to server...";
   public static String connectingLine3 = "";
   public static String badCodeLine1 = "";
   public static String badCodeLine2 = "Please enter a 6-digit code.";
   public static String badCodeLine3 = "";
   /**
    * Suffixes appended to large numbers: K for thousands and M for millions.
    */
   public static String thousandSuffix = "K";
   public static String millionSuffix = "M";
   /**
    * Heading of the right-click options menu.
    */
   public static String overlayTitle = "Choose Option";
   /**
    * A single space placed between the parts of an entry.
    */
   public static String entrySeparator = " ";
   /**
    * Text of the login box: the welcome line, field labels, buttons, the invalid-login message and
    * the authenticator screen.
    */
   public static String LABEL_WELCOME = "Welcome";
   public static String LABEL_USERNAME = "Username: ";
   public static String LABEL_PASSWORD = "Password: ";
   public static String LABEL_HINT = "";
   public static String BUTTON_LEFT = "New User";
   public static String BUTTON_RIGHT = "Existing User";
   public static String LABEL_BACK = "Continue";
   public static String LABEL_ARROW = "Cancel";
   public static String LABEL_FIRST = "Play now";
   public static String LABEL_SECOND = "Cancel";
   public static String LABEL_ITEM1 = "Log in";
   public static String LABEL_HEADER = "Create an account";
   /**
    * The invalid-login message runs over three lines: this one and the two subtitles after it.
    */
   public static String LABEL_ITEM2 = "Invalid username or password.";
   public static String LABEL_SUBTITLE = "Check your details and try again,";
   public static String LABEL_SUBTITLE2 = "or ask for account help.";
   public static String LABEL_UPPER_BUTTON = "Try again";
   public static String LABEL_LOWER_BUTTON = "Account help";
   /**
    * Authenticator screen text: the code prompt, the two-line trust option and the lost-code help.
    */
   public static String LABEL_RECOVER = "Authenticator";
   public static String LABEL_PROMPT_PREFIX = "Code: ";
   public static String LABEL_X = "Trust this";
   public static String LABEL_Y = "computer:";
   public static String LABEL_FOOTER = "Lost your code?";
   public static String LABEL_CODE = "Account help";
   public static String LABEL_INFO = "Username:";
   public static String LABEL_SUPPORT = "Support";
   public static String LABEL_BUTTON_BACK = "Back";
   public static String LABEL_WORLD = "World";
   /**
    * Empty strings, so nothing is shown for these.
    */
   public static String LABEL_OK_ICON = "";
   public static String LABEL_ERROR_ICON = "";
}
