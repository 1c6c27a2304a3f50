package oracle.security.datval.util;

/**
 * <b>KeyPair</b> is a key of two ids, e.g. a label security policy and one of
 * its labels.
 */
public class KeyPair implements java.io.Serializable
{
  private Long m_key1;
  private Long m_key2;

  public KeyPair(Long key1, Long key2)
  {
    m_key1 = key1;
    m_key2 = key2;
  }

  public Long getKey1()
  {
    return m_key1;
  }

  public Long getKey2()
  {
    return m_key2;
  }
}
