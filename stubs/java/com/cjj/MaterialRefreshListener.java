// Stand-in for the MaterialRefreshLayout library's listener (com.cjj), which no registry here
// serves: told when the user pulls to refresh or to load more.
package com.cjj;

public interface MaterialRefreshListener {

    /** Pulled down while the list was at its top. */
    void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /** Pulled up while the list was at its end. */
    void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout);
}
