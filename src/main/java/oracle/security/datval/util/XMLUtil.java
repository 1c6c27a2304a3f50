/*
 * Loads an XML resource through the class's resource lookup and parses it into a DOM document with
 * a default DocumentBuilderFactory.
 */
package oracle.security.datval.util;

import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * <b>XMLUtil</b> parses XML resources.
 */
public class XMLUtil
{
  private XMLUtil()
  {
  }

  /**
   * Parses the resource found relative to the given class.
   */
  public static Document getDocument(Class anchor, String resourceName) throws Exception
  {
    InputStream in = anchor.getResourceAsStream(resourceName);
    // A missing resource gives a null stream, which is reported as FileNotFoundException naming
    // the resource.
    if (in == null)
    {
      throw new FileNotFoundException(resourceName);
    }
    try
    {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
    } finally
    {
      in.close();
    }
  }
}
