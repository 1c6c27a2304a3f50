/*
 * Checks, for each of the sixteen view data sources, that a column given by name reads the
 * matching field, that rows set later keep their order until a sort is chosen and then follow the
 * last sort, that the row comparator ranks two empty rows as equal, and that count and factor
 * columns sort by their values. Data sources, model rows, constants and setObjects are all reached
 * by reflection from the view name alone.
 */
package oracle.security.datval.dva.datasource;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

import oracle.security.datval.model.BaseView;

import org.junit.Test;

/**
 * The rules every table data source follows: view columns by name, sorting and re-sorting.
 */
public class DataSourceTest
{
  /**
   * Each name needs both a dva.datasource <name>ViewDataSource class and a model <name>View class,
   * since source and rows load both from PACKAGE.
   */
  private static final String[] VIEWS = {"CommandRule", "FactorLink", "FactorType", "Factor",
    "IdentityMap", "Identity", "MacPolicyFactor", "MacPolicy", "PolicyLabel", "RealmAuth",
    "RealmObject", "Realm", "Role", "RuleSetRule", "RuleSet", "Rule"};
  private static final String PACKAGE = "oracle.security.datval.";

  private static BaseDataSource source(String view, ArrayList rows, String... columns)
      throws Exception
  {
    // With no column names the list passed is null, not an empty list.
    ArrayList list = (columns.length == 0) ? null : new ArrayList();
    for (int i = 0; i < columns.length; i++)
    {
      list.add(new ViewColumn(columns[i], true));
    }
    return (BaseDataSource)Class.forName(PACKAGE + "dva.datasource." + view + "ViewDataSource")
        .getConstructor(ArrayList.class, ArrayList.class).newInstance(rows, list);
  }

  /** Rows of the view's model with the ids, every other field empty. */
  private static ArrayList rows(String view, Long... ids) throws Exception
  {
    ArrayList rows = new ArrayList();
    for (int i = 0; i < ids.length; i++)
    {
      // Each id goes to the model's Long constructor; a null id gives a row whose id is null, as
      // twoEmptyValuesCompareEqual needs.
      rows.add(Class.forName(PACKAGE + "model." + view + "View").getConstructor(Long.class)
          .newInstance(ids[i]));
    }
    return rows;
  }

  private static String ids(BaseDataSource source)
  {
    // Ids are joined in the rows' current order with no separator, so rows 2, 1, 3 read "213";
    // this is only unambiguous for single-digit ids.
    StringBuilder ids = new StringBuilder();
    for (Iterator i = source.getObjects().iterator(); i.hasNext(); )
    {
      ids.append(((BaseView)i.next()).getId());
    }
    return ids.toString();
  }

  private static Object constant(BaseDataSource source, String name) throws Exception
  {
    // getDeclaredField looks only at the concrete class, not its superclasses, and get(null) needs
    // a static field, so each constant must be a static field of the view's own class.
    Field field = source.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(null);
  }

  private static void setObjects(BaseDataSource source, ArrayList rows) throws Exception
  {
    source.getClass().getMethod("setObjects", ArrayList.class).invoke(source, rows);
  }

  @Test
  public void viewListsNameTheIdColumn() throws Exception
  {
    for (String view : VIEWS)
    {
      // The only column is "ID", so cell (0, 0) must equal the Long 7 given to the row.
      assertEquals(view, 7L, source(view, rows(view, 7L), "ID").getDataAt(0, 0));
    }
  }

  @Test
  public void newRowsAreSortedOnlyByTheColumnLastSorted() throws Exception
  {
    for (String view : VIEWS)
    {
      BaseDataSource source = source(view, rows(view));
      setObjects(source, rows(view, 2L, 1L, 3L));
      // Built with no rows and no columns, the source has no sort chosen, so rows set afterwards
      // stay in the order given.
      assertEquals(view + ": no sort was chosen", "213", ids(source));

      // a view whose first column is another model column, with the id second
      String other = null;
      // Takes the first key of COLUMN_INDEX_MAP that is not "ID"; the loop ends once other is set,
      // and next() throws NoSuchElementException if the map has no such key.
      for (Iterator i = ((Map)constant(source, "COLUMN_INDEX_MAP")).keySet().iterator(); other == null; )
      {
        String name = (String)i.next();
        other = name.equals("ID") ? null : name;
      }
      source = source(view, rows(view), other, "ID");
      // Column 1 is ID here, so the later setObjects must come back as 3, 2, 1, sorted by id in
      // descending order.
      source.sort(1, false);
      setObjects(source, rows(view, 2L, 1L, 3L));
      assertEquals(view + ": by id, descending", "321", ids(source));
    }
  }

  @Test
  public void twoEmptyValuesCompareEqual() throws Exception
  {
    for (String view : VIEWS)
    {
      BaseDataSource source = source(view, rows(view));
      // RowComparator's constructor takes the enclosing data source first, then the column index
      // and the direction.
      Constructor make = Class.forName(source.getClass().getName() + "$RowComparator")
          .getDeclaredConstructor(source.getClass(), int.class, boolean.class);
      ArrayList rows = rows(view, null, null);
      for (int column = 0; column < ((String[])constant(source, "COLUMN_NAMES")).length; column++)
      {
        for (boolean ascending : new boolean[] {true, false})
        {
          Comparator compare = (Comparator)make.newInstance(source, column, ascending);
          assertEquals(view + " column " + column, 0, compare.compare(rows.get(0), rows.get(1)));
        }
      }
    }
  }

  @Test
  public void countAndFactorColumnsSortByWhatTheyShow() throws Exception
  {
    ArrayList sets = rows("RuleSet", 1L, 2L);
    String[][] ruleSets = {{"A", "10"}, {"B", "2"}};
    ArrayList policies = rows("MacPolicy", 1L, 2L);
    String[][] factors = {{"A", "Machine"}, {"B", "Domain"}};
    for (int i = 0; i < 2; i++)
    {
      ((BaseView)sets.get(i)).setCreatedBy(ruleSets[i][0]);
      ((BaseView)sets.get(i)).setCustomObject("OBJCOUNT", ruleSets[i][1]);
      ((BaseView)policies.get(i)).setCreatedBy(factors[i][0]);
      ((BaseView)policies.get(i)).setCustomObject("FACOBJS", factors[i][1]);
    }
    // Rule set 1 holds "10" and rule set 2 holds "2"; ascending must give "21", so the count is
    // compared as a number, where text order would put "10" first. The created-by values A and B
    // follow id order, so a sort on that field would give "12".
    BaseDataSource source = source("RuleSet", sets, "RULES_DEFINED");
    source.sort(0, true);
    assertEquals("by the number of rules", "21", ids(source));
    // Policy 1 shows Machine and policy 2 Domain, so ascending by that text gives "21".
    source = source("MacPolicy", policies, "FACTORS");
    source.sort(0, true);
    assertEquals("by the factor names", "21", ids(source));
  }
}
