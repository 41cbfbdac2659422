/*
 * Comparator that orders call records by their lDate field, larger values first.
 */
package simi.android.microsixcall.task;

import java.util.Comparator;

import simi.android.microsixcall.model.RecordEntity;

/**
 * 按时间从新到旧排序通话记录
 */
public class RecordComparent implements Comparator {

    RecordEntity qian;
    RecordEntity hou;

    @Override
    public int compare(Object lhs, Object rhs) {
        if(lhs instanceof RecordEntity){
            qian = (RecordEntity)lhs;
        }
        if(rhs instanceof  RecordEntity){
            hou = (RecordEntity)rhs;
        }

        long one = qian.lDate;
        long two = hou.lDate;

        int flags = 0;
        // For example, lDate 200 against 100 returns -1, so the 200 record sorts first.
        if (one > two) {// 按时间排序----从大到小排序
            flags = -1;
        } else if (one < two) {
            flags = 1;
        } else {
            flags = 0;
        }
        return flags;

    }
}
