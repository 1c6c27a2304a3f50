/*
 * Presents a list of RealmAuthView rows as a sortable, read-only table of thirteen columns. A list
 * of ViewColumn entries can narrow and reorder those columns. The constructor turns that list into
 * m_viewListIndex, and each column-based method first passes its view column through
 * getColumnIndex. That yields the shared column index used by COLUMN_TYPES, COLUMN_NAMES,
 * COLUMN_SORT and getDataAt. sort reorders the row list in place through RowComparator and records
 * the sorted column in COLUMN_SORT; resort reads that record to reapply the order when setObjects
 * installs new rows.
 */
package oracle.security.datval.dva.datasource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.security.datval.dva.DataVaultMsg;
import oracle.security.datval.model.RealmAuthView;

public class RealmAuthViewDataSource extends BaseDataSource
{
  /**
   * Offset added to every row number in getDataAt and setDataAt; it starts at 0, so row numbers
   * index the list directly until setSelectedIndex changes it.
   */
  private int m_rowIndex = 0;
  /**
   * Number of visible columns: all thirteen unless a view list is given, in which case the
   * constructor replaces it with that list's size.
   */
  private int m_viewCount = COLUMN_NAMES.length;
  private ArrayList m_viewColumnList;
  private ArrayList m_objects = null;
  private boolean m_hasViewList = false;
  /**
   * Maps each view position to its column index and is filled only when a view list is given.
   * Example: a view list naming GRANTEE then REALM_NAME gives {3, 2}.
   */
  private int m_viewListIndex[];

  /**
   * Column indexes shared by COLUMN_TYPES, COLUMN_NAMES, COLUMN_SORT, getDataAt and RowComparator;
   * each of those arrays holds one entry per index, in this order.
   */
  public static final int INDEX_ID = 0;
  public static final int INDEX_REALM_ID = 1;
  public static final int INDEX_REALM_NAME = 2;
  public static final int INDEX_GRANTEE = 3;
  public static final int INDEX_AUTH_RULE_SET_ID = 4;
  public static final int INDEX_AUTH_RULE_SET_NAME = 5;
  public static final int INDEX_AUTH_OPTIONS = 6;
  public static final int INDEX_AUTH_OPTIONS_MEANING = 7;
  public static final int INDEX_VERSION = 8;
  public static final int INDEX_CREATED_BY = 9;
  public static final int INDEX_CREATE_DATE = 10;
  public static final int INDEX_UPDATED_BY = 11;
  public static final int INDEX_UPDATE_DATE = 12;

  /**
   * Type of each column by column index, parallel to the INDEX constants; for example, index 10
   * (CREATE_DATE) is TYPE_DATE.
   */
  public static final int COLUMN_TYPES[] = {
    TYPE_NUMBER, TYPE_NUMBER, TYPE_STRING, TYPE_STRING, TYPE_NUMBER, TYPE_STRING, TYPE_NUMBER, TYPE_STRING, TYPE_NUMBER, TYPE_STRING, TYPE_DATE, TYPE_STRING, TYPE_DATE };
  /**
   * Resource bundle keys for column headings by column index. Positions 6 and 7 both hold
   * AUTH_OPTIONS, so those two columns get the same heading. COLUMN_INDEX_MAP, by contrast, names
   * column 7 AUTH_OPTIONS_MEANING.
   */
  public static final String COLUMN_NAMES[] = {
    "ID",
    "REALM_ID",
    "REALM_NAME",
    "GRANTEE",
    "AUTH_RULE_SET_ID",
    "AUTH_RULE_SET_NAME",
    "AUTH_OPTIONS",
    "AUTH_OPTIONS",
    "VERSION",
    "CREATED_BY",
    "CREATE_DATE",
    "UPDATED_BY",
    "UPDATE_DATE" };
  // sorting status per column: 1 = sortable, 2 = sorted ascending, 3 = sorted descending
  private int COLUMN_SORT[] = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };


  /**
   * Maps a ViewColumn name to its column index; the constructor uses it to translate the view list
   * into m_viewListIndex.
   */
  public static final HashMap COLUMN_INDEX_MAP = new HashMap();

  /**
   * Fills the map once at class load, before any constructor can read it.
   */
  static
  {
    COLUMN_INDEX_MAP.put( "ID", new Integer( INDEX_ID ));
    COLUMN_INDEX_MAP.put( "REALM_ID", new Integer( INDEX_REALM_ID ));
    COLUMN_INDEX_MAP.put( "REALM_NAME", new Integer( INDEX_REALM_NAME ));
    COLUMN_INDEX_MAP.put( "GRANTEE", new Integer( INDEX_GRANTEE ));
    COLUMN_INDEX_MAP.put( "AUTH_RULE_SET_ID", new Integer( INDEX_AUTH_RULE_SET_ID ));
    COLUMN_INDEX_MAP.put( "AUTH_RULE_SET_NAME", new Integer( INDEX_AUTH_RULE_SET_NAME ));
    COLUMN_INDEX_MAP.put( "AUTH_OPTIONS", new Integer( INDEX_AUTH_OPTIONS ));
    COLUMN_INDEX_MAP.put( "AUTH_OPTIONS_MEANING", new Integer( INDEX_AUTH_OPTIONS_MEANING ));
    COLUMN_INDEX_MAP.put( "VERSION", new Integer( INDEX_VERSION ));
    COLUMN_INDEX_MAP.put( "CREATED_BY", new Integer( INDEX_CREATED_BY ));
    COLUMN_INDEX_MAP.put( "CREATE_DATE", new Integer( INDEX_CREATE_DATE ));
    COLUMN_INDEX_MAP.put( "UPDATED_BY", new Integer( INDEX_UPDATED_BY ));
    COLUMN_INDEX_MAP.put( "UPDATE_DATE", new Integer( INDEX_UPDATE_DATE ));
  }


  /**
   * A null viewColumnList shows all thirteen columns in index order, and no column is marked
   * sortable. Each ViewColumn name must be a key of COLUMN_INDEX_MAP; an unknown name yields a
   * null Integer, and intValue then throws NullPointerException.
   */
  public RealmAuthViewDataSource(
    ArrayList objects
      , ArrayList viewColumnList )
  {
    m_objects = objects;
    m_viewColumnList = viewColumnList;
    m_hasViewList = ( m_viewColumnList != null );
    if ( m_hasViewList )
    {
      m_viewCount = m_viewColumnList.size();
      m_viewListIndex = new int [ m_viewCount ];
      for ( int i=0; i < m_viewCount; i++ )
      {
        ViewColumn vc = ( ViewColumn ) m_viewColumnList.get( i );
        Integer index = ( Integer ) COLUMN_INDEX_MAP.get( vc.getName() );
        m_viewListIndex[i] = index.intValue();
        if ( vc.isSortable() )
        {
          // Only view columns that report sortable move from status 0 to 1. Afterwards, sort's
          // reset loop returns every nonzero status to 1.
          COLUMN_SORT[ m_viewListIndex[i] ] = 1;
        }
      }
    }
  }


  /**
   * Replacing the list reapplies the last recorded sort, so new rows arrive in the order last
   * chosen; a null list is stored and left unsorted.
   */
  public void setObjects( ArrayList objects )
  {
    m_objects = objects;
    resort();
  }


  public ArrayList getObjects()
  {
    return( m_objects );
  }


  public int getColumnCount()
  {
    return( m_viewCount );
  }


  // maps a view column to its column index
  private int getColumnIndex( int viewColumn )
  {
    // Without a view list, the view column already is the column index.
    if ( m_hasViewList )
    {
      return( m_viewListIndex[ viewColumn ] );
    }
    return( viewColumn );
  }

  /**
   * Example: with m_viewListIndex {3, 2}, view column 1 maps to column 2 and returns TYPE_STRING.
   */
  public int getColumnType( int viewColumn )
  {
    int columnIndex = getColumnIndex( viewColumn );
    return( COLUMN_TYPES[ columnIndex ] );
  }


  /**
   * With a view list, headings follow the view order. The returned array still has one slot per
   * known column, and slots past m_viewCount stay null. ResourceBundle.getString throws
   * MissingResourceException when a key is absent from the bundle.
   */
  public String[] getColumnNames()
  {
    if ( m_hasViewList )
    {
      ResourceBundle bundle = ResourceBundle.getBundle(
      DataVaultMsg.class.getName(),getLocale() );
      int columnIndex = 0;
          String columnNames[] = new String[ COLUMN_NAMES.length ];
      for ( int i=0; i < m_viewCount; i++ )
      {
        columnIndex = getColumnIndex( i );
        // An empty key yields an empty heading without a bundle lookup.
        if (COLUMN_NAMES[ columnIndex ].equals( "" ))
        {
          columnNames[i] = "";
        }
        else
        {
          columnNames[ i ] = bundle.getString( COLUMN_NAMES[ columnIndex ] );
        }
      }
      return( columnNames );
    }
    return( getDefaultColumnNames() );
  }


  /**
   * Headings for all thirteen columns in column index order, regardless of any view list.
   */
  public String[] getDefaultColumnNames()
  {
    ResourceBundle bundle = ResourceBundle.getBundle(
        DataVaultMsg.class.getName(),getLocale() );
    String columnNames[] = new String[ COLUMN_NAMES.length ];
    for ( int i=0; i < COLUMN_NAMES.length; i++ )
    {
      if (COLUMN_NAMES[ i ].equals( "" ))
      {
        columnNames[i] = "";
      }
      else
      {
        columnNames[ i ] = bundle.getString( COLUMN_NAMES[ i ] );
      }
    }

    return( columnNames );
  }


  /**
   * Marks the column ascending without sorting the rows or clearing other columns' status. Because
   * resort takes the lowest index with status 2 or 3, it may pick an earlier column instead.
   */
  public void setSortedColumn( int viewColumn )
  {
    int columnIndex = getColumnIndex( viewColumn );
    COLUMN_SORT[ columnIndex ] = 2;
  }


  /**
   * Returns 0 for a column never marked, 1 for a sortable column and 2 or 3 for the current sort
   * direction.
   */
  public int getColumnSortingStatus( int viewColumn )
  {
    if ( m_hasViewList )
    {
      return( COLUMN_SORT[ getColumnIndex( viewColumn ) ] );
    }
    return( COLUMN_SORT[ viewColumn ] );
  }


  /**
   * A null list counts as zero rows; otherwise this is the full list size, not reduced by the
   * selected index.
   */
  public int getRowCount()
  {
    if ( m_objects == null)
    {
      return( 0 );
    }
    else
    {
      return( m_objects.size() );
    }
  }


  /**
   * Reads the list element at getSelectedIndex() + row; for example, with selected index 5, row 2
   * reads element 7. Values come back as the getters return them, and a column index outside 0 to
   * 12 yields null.
   */
  public Object getDataAt( int row, int viewColumn )
  {
    int rowIndex = getSelectedIndex()+row;
    RealmAuthView object = ( RealmAuthView ) m_objects.get( rowIndex );

    int columnIndex = getColumnIndex( viewColumn );
    if ( columnIndex == INDEX_ID )
    {
    return(object.getId());
    }
    else
    if ( columnIndex == INDEX_REALM_ID )
    {
    return(object.getRealmId());
    }
    else
    if ( columnIndex == INDEX_REALM_NAME )
    {
    return(object.getRealmName());
    }
    else
    if ( columnIndex == INDEX_GRANTEE )
    {
    return(object.getGrantee());
    }
    else
    if ( columnIndex == INDEX_AUTH_RULE_SET_ID )
    {
    return(object.getAuthRuleSetId());
    }
    else
    if ( columnIndex == INDEX_AUTH_RULE_SET_NAME )
    {
    return(object.getAuthRuleSetName());
    }
    else
    if ( columnIndex == INDEX_AUTH_OPTIONS )
    {
    return(object.getAuthOptions());
    }
    else
    if ( columnIndex == INDEX_AUTH_OPTIONS_MEANING )
    {
    return(object.getAuthOptionsMeaning());
    }
    else
    if ( columnIndex == INDEX_VERSION )
    {
    return(object.getVersion());
    }
    else
    if ( columnIndex == INDEX_CREATED_BY )
    {
    return(object.getCreatedBy());
    }
    else
    if ( columnIndex == INDEX_CREATE_DATE )
    {
    return(object.getCreateDate());
    }
    else
    if ( columnIndex == INDEX_UPDATED_BY )
    {
    return(object.getUpdatedBy());
    }
    else
    if ( columnIndex == INDEX_UPDATE_DATE )
    {
    return(object.getUpdateDate());
    }
    return( null );
  }


  public void setDataAt( int row, int viewColumn, Object data )
  {

    // Replaces the whole row object, whatever the column, offsetting row by getSelectedIndex as
    // getDataAt does.
    m_objects.set(getSelectedIndex() + row, data);

  }


  /**
   * Every cell reports read-only, whatever the row or column.
   */
  public boolean isReadOnly( int row, int viewColumn )
  {
  	return( true );
  }


  /**
   * Sorts the shared row list in place. Collections.sort is stable, so rows with equal keys keep
   * their previous relative order, and an earlier sort acts as a tie-breaker.
   */
  public void sort( int viewColumn, boolean ascend )
  {
    int columnIndex = getColumnIndex( viewColumn );
    Collections.sort( m_objects, new RowComparator( columnIndex, ascend ) );
    // Every sortable column is first reset to unsorted, so exactly one column carries a sorted
    // status afterwards.
    for ( int i=0; i < COLUMN_SORT.length; i++ )
    {
      if (COLUMN_SORT[i] != 0) COLUMN_SORT[ i ] = 1;
    }
    // The chosen column is set after the reset: ascending gives 2 and descending gives 3, even if
    // that column's status was 0 before.
    COLUMN_SORT[ columnIndex ] = ( ascend ) ? 2 : 3;
  }

  /**
   * Re-applies the current ordering after the row list is replaced. It picks the first column
   * whose status records a sort (2 or 3) and sorts it again; only status 2 gives ascending
   * order.
   */
  private void resort()
  {
    for ( int i=0; i < COLUMN_SORT.length; i++ )
    {
      // The null check lets setObjects store a null list without sorting it.
      if ( ( m_objects != null && COLUMN_SORT[i] > 1 )
        )
      {
        Collections.sort(m_objects, new RowComparator(i, COLUMN_SORT[ i ] == 2));
        break;
      }
    }
  }


  /**
   * The selected index is only an offset; nothing here checks it against the row count.
   */
  public int getSelectedIndex()
  {
    return( m_rowIndex );
  }


  public void setSelectedIndex( int index )
  {
    m_rowIndex = index;
  }



  /**
   * Orders RealmAuthView rows by one column index fixed at construction. Only the sign of each
   * result matters to Collections.sort, so 9999 and -9999 act simply as greater and less.
   */
  class RowComparator implements Comparator
  {
    private int columnIndex;
    private boolean ascending;

    public RowComparator( int _columnIndex, boolean _ascending )
    {
      columnIndex = _columnIndex;
      ascending = _ascending;
    }


    /**
     * Ascending order puts null values after all others and descending puts them first; two nulls
     * compare equal. Example on ID with values 3, null, 1: ascending gives 1, 3, null and
     * descending gives null, 3, 1. An unknown column index returns 0, so the stable sort keeps the
     * input order.
     */
    public int compare(Object o1, Object o2)
    {
      RealmAuthView c1 = ( RealmAuthView )o1;
      RealmAuthView c2 = ( RealmAuthView )o2;

      if ( columnIndex == INDEX_ID )
      {
        if ( ascending )
        {
          // A null c1 returns positive when c2 has a value, which places c1 after it.
          if (  c1.getId()  == null )
          {
            return ( (c2.getId() == null) ? 0 : 9999 );
          }
          if (  c2.getId()  == null )
          {
            return ( -9999 );
          }
          return (  c1.getId() .compareTo( c2.getId() ) );
        }
        else
        {
          // In descending order the null rules flip: a null c1 returns negative and comes first.
          if (  c1.getId()  == null )
          {
            return ( (c2.getId() == null) ? 0 : -9999 );
          }
          if (  c2.getId()  == null )
          {
            return ( 9999 );
          }
          // Descending order swaps the operands of compareTo rather than negating its result, and
          // every column below follows the same pattern.
          return (  c2.getId() .compareTo( c1.getId() ) );
        }
      }
      else
      if ( columnIndex == INDEX_REALM_ID )
      {
        if ( ascending )
        {
          if (  c1.getRealmId()  == null )
          {
            return ( (c2.getRealmId() == null) ? 0 : 9999 );
          }
          if (  c2.getRealmId()  == null )
          {
            return ( -9999 );
          }
          return (  c1.getRealmId() .compareTo( c2.getRealmId() ) );
        }
        else
        {
          if (  c1.getRealmId()  == null )
          {
            return ( (c2.getRealmId() == null) ? 0 : -9999 );
          }
          if (  c2.getRealmId()  == null )
          {
            return ( 9999 );
          }
          return (  c2.getRealmId() .compareTo( c1.getRealmId() ) );
        }
      }
      else
      if ( columnIndex == INDEX_REALM_NAME )
      {
        if ( ascending )
        {
          if (  c1.getRealmName()  == null )
          {
            return ( (c2.getRealmName() == null) ? 0 : 9999 );
          }
          if (  c2.getRealmName()  == null )
          {
            return ( -9999 );
          }
          return (  c1.getRealmName() .compareTo( c2.getRealmName() ) );
        }
        else
        {
          if (  c1.getRealmName()  == null )
          {
            return ( (c2.getRealmName() == null) ? 0 : -9999 );
          }
          if (  c2.getRealmName()  == null )
          {
            return ( 9999 );
          }
          return (  c2.getRealmName() .compareTo( c1.getRealmName() ) );
        }
      }
      else
      if ( columnIndex == INDEX_GRANTEE )
      {
        if ( ascending )
        {
          if (  c1.getGrantee()  == null )
          {
            return ( (c2.getGrantee() == null) ? 0 : 9999 );
          }
          if (  c2.getGrantee()  == null )
          {
            return ( -9999 );
          }
          return (  c1.getGrantee() .compareTo( c2.getGrantee() ) );
        }
        else
        {
          if (  c1.getGrantee()  == null )
          {
            return ( (c2.getGrantee() == null) ? 0 : -9999 );
          }
          if (  c2.getGrantee()  == null )
          {
            return ( 9999 );
          }
          return (  c2.getGrantee() .compareTo( c1.getGrantee() ) );
        }
      }
      else
      if ( columnIndex == INDEX_AUTH_RULE_SET_ID )
      {
        if ( ascending )
        {
          if (  c1.getAuthRuleSetId()  == null )
          {
            return ( (c2.getAuthRuleSetId() == null) ? 0 : 9999 );
          }
          if (  c2.getAuthRuleSetId()  == null )
          {
            return ( -9999 );
          }
          return (  c1.getAuthRuleSetId() .compareTo( c2.getAuthRuleSetId() ) );
        }
        else
        {
          if (  c1.getAuthRuleSetId()  == null )
          {
            return ( (c2.getAuthRuleSetId() == null) ? 0 : -9999 );
          }
          if (  c2.getAuthRuleSetId()  == null )
          {
            return ( 9999 );
          }
          return (  c2.getAuthRuleSetId() .compareTo( c1.getAuthRuleSetId() ) );
        }
      }
      else
      if ( columnIndex == INDEX_AUTH_RULE_SET_NAME )
      {
        if ( ascending )
        {
          if (  c1.getAuthRuleSetName()  == null )
          {
            return ( (c2.getAuthRuleSetName() == null) ? 0 : 9999 );
          }
          if (  c2.getAuthRuleSetName()  == null )
          {
            return ( -9999 );
          }
          return (  c1.getAuthRuleSetName() .compareTo( c2.getAuthRuleSetName() ) );
        }
        else
        {
          if (  c1.getAuthRuleSetName()  == null )
          {
            return ( (c2.getAuthRuleSetName() == null) ? 0 : -9999 );
          }
          if (  c2.getAuthRuleSetName()  == null )
          {
            return ( 9999 );
          }
          return (  c2.getAuthRuleSetName() .compareTo( c1.getAuthRuleSetName() ) );
        }
      }
      else
      if ( columnIndex == INDEX_AUTH_OPTIONS )
      {
        if ( ascending )
        {
          if (  c1.getAuthOptions()  == null )
          {
            return ( (c2.getAuthOptions() == null) ? 0 : 9999 );
          }
          if (  c2.getAuthOptions()  == null )
          {
            return ( -9999 );
          }
          return (  c1.getAuthOptions() .compareTo( c2.getAuthOptions() ) );
        }
        else
        {
          if (  c1.getAuthOptions()  == null )
          {
            return ( (c2.getAuthOptions() == null) ? 0 : -9999 );
          }
          if (  c2.getAuthOptions()  == null )
          {
            return ( 9999 );
          }
          return (  c2.getAuthOptions() .compareTo( c1.getAuthOptions() ) );
        }
      }
      else
      if ( columnIndex == INDEX_AUTH_OPTIONS_MEANING )
      {
        if ( ascending )
        {
          if (  c1.getAuthOptionsMeaning()  == null )
          {
            return ( (c2.getAuthOptionsMeaning() == null) ? 0 : 9999 );
          }
          if (  c2.getAuthOptionsMeaning()  == null )
          {
            return ( -9999 );
          }
          return (  c1.getAuthOptionsMeaning() .compareTo( c2.getAuthOptionsMeaning() ) );
        }
        else
        {
          if (  c1.getAuthOptionsMeaning()  == null )
          {
            return ( (c2.getAuthOptionsMeaning() == null) ? 0 : -9999 );
          }
          if (  c2.getAuthOptionsMeaning()  == null )
          {
            return ( 9999 );
          }
          return (  c2.getAuthOptionsMeaning() .compareTo( c1.getAuthOptionsMeaning() ) );
        }
      }
      else
      if ( columnIndex == INDEX_VERSION )
      {
        if ( ascending )
        {
          if (  c1.getVersion()  == null )
          {
            return ( (c2.getVersion() == null) ? 0 : 9999 );
          }
          if (  c2.getVersion()  == null )
          {
            return ( -9999 );
          }
          return (  c1.getVersion() .compareTo( c2.getVersion() ) );
        }
        else
        {
          if (  c1.getVersion()  == null )
          {
            return ( (c2.getVersion() == null) ? 0 : -9999 );
          }
          if (  c2.getVersion()  == null )
          {
            return ( 9999 );
          }
          return (  c2.getVersion() .compareTo( c1.getVersion() ) );
        }
      }
      else
      if ( columnIndex == INDEX_CREATED_BY )
      {
        if ( ascending )
        {
          if (  c1.getCreatedBy()  == null )
          {
            return ( (c2.getCreatedBy() == null) ? 0 : 9999 );
          }
          if (  c2.getCreatedBy()  == null )
          {
            return ( -9999 );
          }
          return (  c1.getCreatedBy() .compareTo( c2.getCreatedBy() ) );
        }
        else
        {
          if (  c1.getCreatedBy()  == null )
          {
            return ( (c2.getCreatedBy() == null) ? 0 : -9999 );
          }
          if (  c2.getCreatedBy()  == null )
          {
            return ( 9999 );
          }
          return (  c2.getCreatedBy() .compareTo( c1.getCreatedBy() ) );
        }
      }
      else
      if ( columnIndex == INDEX_CREATE_DATE )
      {
        if ( ascending )
        {
          if (  c1.getCreateDate()  == null )
          {
            return ( (c2.getCreateDate() == null) ? 0 : 9999 );
          }
          if (  c2.getCreateDate()  == null )
          {
            return ( -9999 );
          }
          return (  c1.getCreateDate() .compareTo( c2.getCreateDate() ) );
        }
        else
        {
          if (  c1.getCreateDate()  == null )
          {
            return ( (c2.getCreateDate() == null) ? 0 : -9999 );
          }
          if (  c2.getCreateDate()  == null )
          {
            return ( 9999 );
          }
          return (  c2.getCreateDate() .compareTo( c1.getCreateDate() ) );
        }
      }
      else
      if ( columnIndex == INDEX_UPDATED_BY )
      {
        if ( ascending )
        {
          if (  c1.getUpdatedBy()  == null )
          {
            return ( (c2.getUpdatedBy() == null) ? 0 : 9999 );
          }
          if (  c2.getUpdatedBy()  == null )
          {
            return ( -9999 );
          }
          return (  c1.getUpdatedBy() .compareTo( c2.getUpdatedBy() ) );
        }
        else
        {
          if (  c1.getUpdatedBy()  == null )
          {
            return ( (c2.getUpdatedBy() == null) ? 0 : -9999 );
          }
          if (  c2.getUpdatedBy()  == null )
          {
            return ( 9999 );
          }
          return (  c2.getUpdatedBy() .compareTo( c1.getUpdatedBy() ) );
        }
      }
      else
      if ( columnIndex == INDEX_UPDATE_DATE )
      {
        if ( ascending )
        {
          if (  c1.getUpdateDate()  == null )
          {
            return ( (c2.getUpdateDate() == null) ? 0 : 9999 );
          }
          if (  c2.getUpdateDate()  == null )
          {
            return ( -9999 );
          }
          return (  c1.getUpdateDate() .compareTo( c2.getUpdateDate() ) );
        }
        else
        {
          if (  c1.getUpdateDate()  == null )
          {
            return ( (c2.getUpdateDate() == null) ? 0 : -9999 );
          }
          if (  c2.getUpdateDate()  == null )
          {
            return ( 9999 );
          }
          return (  c2.getUpdateDate() .compareTo( c1.getUpdateDate() ) );
        }
      }
      return( 0 );
    }

    /**
     * Two comparators are equal when they sort the same column in the same direction.
     */
    public boolean equals(Object obj)
    {
      if ( !( obj instanceof RowComparator ) )
      {
        return( false );
      }
      RowComparator rc = ( RowComparator )obj;
      return( ( rc.columnIndex == columnIndex ) && ( rc.ascending == ascending ) );
    }
  }
}
