/*
 * Stand-in for the UIX framework's page URL encoder: turns a page URL back into its Page.
 */
package oracle.cabo.servlet.url;

import oracle.cabo.servlet.Page;

public interface PageEncoder
{
  Page decodePageURL(String url);
}
