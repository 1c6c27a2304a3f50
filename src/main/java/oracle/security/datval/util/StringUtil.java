package oracle.security.datval.util;

import java.text.MessageFormat;

/**
 * <b>StringUtil</b> is a singleton with string helpers.
 */
public class StringUtil
{
  private static final StringUtil instance = new StringUtil();

  private StringUtil()
  {
  }

  public static StringUtil getInstance()
  {
    return instance;
  }

  /**
   * Replaces {0} in the pattern by the argument.
   */
  public String formatMessage(String pattern, String arg)
  {
    return MessageFormat.format(pattern, new Object[] {arg});
  }

  /**
   * True for null, empty or blank strings.
   */
  public boolean isEmpty(String s)
  {
    return s == null || s.trim().length() == 0;
  }

  /**
   * The text with its line breaks replaced by spaces, so a multi-line entry is
   * stored as one line; null stays null.
   */
  public String removeLineFeeds(String s)
  {
    return (s == null) ? null : s.replaceAll("\r\n|\r|\n", " ");
  }
}
