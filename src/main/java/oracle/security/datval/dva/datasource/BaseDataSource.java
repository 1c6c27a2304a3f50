package oracle.security.datval.dva.datasource;

import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * <b>BaseDataSource</b> is the table model behind the console's tables: rows of
 * model views, columns chosen by a view column list, sorting and the first
 * visible row (the selected index).
 *
 * Column types: 0 = string, 1 = number, 2 = date, 109 = HTML markup such as a
 * status image. Sorting status: 0 = not sortable, 1 = sortable, 2 = ascending,
 * 3 = descending.
 */
public abstract class BaseDataSource implements java.io.Serializable
{
  public static final int TYPE_STRING = 0;
  public static final int TYPE_NUMBER = 1;
  public static final int TYPE_DATE = 2;
  public static final int TYPE_IMAGE = 109;

  private Locale m_locale;
  private String m_imagePath = "";

  public BaseDataSource()
  {
  }

  public Locale getLocale()
  {
    return (m_locale == null) ? Locale.getDefault() : m_locale;
  }

  public void setLocale(Locale locale)
  {
    m_locale = locale;
  }

  /**
   * The context path under which the images folder is served.
   */
  public void setImagePath(String imagePath)
  {
    m_imagePath = (imagePath == null) ? "" : imagePath;
  }

  /**
   * The enabled or disabled image for a "Y"/"N" flag.
   */
  protected String getStatusImage(String enabled)
  {
    return "Y".equals(enabled) ? getImage("enabled.gif", "ENABLED")
                               : getImage("disabled.gif", "DISABLED");
  }

  /**
   * The image when the value is "Y", else an empty cell.
   */
  protected String getRowImage(String imageFile, String altKey, String value)
  {
    return "Y".equals(value) ? getImage(imageFile, altKey) : "&nbsp;";
  }

  /**
   * The "defined" image with the count when the count is above zero, else an
   * empty cell.
   */
  protected String getTaskImage(String count, String key)
  {
    try
    {
      if (count != null && Long.parseLong(count.trim()) > 0)
      {
        return getImage("ok.gif", key) + "&nbsp;" + count.trim();
      }
    } catch (NumberFormatException e)
    {
    }
    return "&nbsp;";
  }

  private String getImage(String imageFile, String altKey)
  {
    String text;
    try
    {
      text = ResourceBundle.getBundle("oracle.security.datval.dva.DataVaultMsg", getLocale())
                           .getString(altKey);
    } catch (MissingResourceException e)
    {
      text = altKey;
    }
    return "<img src=\"" + m_imagePath + "/images/" + imageFile + "\" alt=\"" + text +
           "\" title=\"" + text + "\">";
  }

  public abstract int getColumnCount();

  public abstract int getColumnType(int col);

  public abstract String[] getColumnNames();

  public abstract int getRowCount();

  public abstract Object getDataAt(int row, int col);

  public abstract void sort(int col, boolean ascending);

  public abstract int getColumnSortingStatus(int col);

  public abstract int getSelectedIndex();

  public abstract void setSelectedIndex(int index);

  public abstract ArrayList getObjects();
}
