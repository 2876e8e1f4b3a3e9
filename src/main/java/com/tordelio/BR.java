package com.tordelio;

/**
 * Ids of the data binding variables.
 */
public class BR {
  /**
   * _all is 0 and viewModel is 1; InnerBrLookup maps these same numbers back to names.
   */
  public static final int _all = 0;

  public static final int viewModel = 1;
}
