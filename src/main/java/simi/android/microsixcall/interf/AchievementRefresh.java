/*
 * Callback that receives freshly loaded RechangeData when achievement data refreshes.
 */
package simi.android.microsixcall.interf;

import simi.android.microsixcall.model.RechangeData;

public interface AchievementRefresh {
    void onDataRefresh(RechangeData result);
}
