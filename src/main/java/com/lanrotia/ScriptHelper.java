package com.lanrotia;

/**
 * The characters that a player name may hold besides ASCII letters and digits
 * (BrowserLauncher.sanitizeText).
 */
public class ScriptHelper {

   // Separators; ByteHasher.normalizeNameChar turns the spaces into '_'.
   public static char[] allowedSymbols = {' ', '\u00a0', '_', '-'};

   // Accented letters of the Latin-1 range.
   public static char[] allowedSpecialChars = "àáâãäåçèéêëìíîïñòóôõöùúûüýÿÀÁÂÃÄÅÇÈÉÊËÌÍÎÏÑÒÓÔÕÖÙÚÛÜÝ".toCharArray();
}
