package oracle.security.datval.util;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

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
   * The source with every occurrence of find replaced by repl.
   */
  public String substitute(String src, String find, String repl)
  {
    return src.replace(find, repl);
  }

  /**
   * Today's date as yyyy-MM-dd, the form the reports' SQL reads with
   * TO_DATE(..., 'YYYY-MM-DD').
   */
  public String fromCurrentDate()
  {
    return fromCurrentDate(0);
  }

  /**
   * The date the given number of days from today, as yyyy-MM-dd.
   */
  public String fromCurrentDate(long days)
  {
    Calendar date = Calendar.getInstance();
    date.add(Calendar.DATE, (int)days);
    return new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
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
