/*
 * Serializable contract for types that expose their data as a list of entities.
 */
package simi.android.microsixcall.model.base;

import java.io.Serializable;
import java.util.List;

/**
 * data转为列表实体类的接口
 */
public interface ListEntity<T extends Entity> extends Serializable {

    List<T> getList();
}
