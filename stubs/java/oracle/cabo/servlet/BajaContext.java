/*
 * Stand-in for the UIX framework's per-request context: only the page encoder is kept.
 */
package oracle.cabo.servlet;

import oracle.cabo.servlet.url.PageEncoder;

public interface BajaContext
{
  PageEncoder getPageEncoder();
}
