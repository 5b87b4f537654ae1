package com.pelbelor.refresh;

/**
 * Attribute resource ids.
 */
public final class PullRefreshAttr {
}
