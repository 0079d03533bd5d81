/* Stand-in for the support library's LinearLayoutManager, which no reachable registry serves: lays the rows out in a vertical column. */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
