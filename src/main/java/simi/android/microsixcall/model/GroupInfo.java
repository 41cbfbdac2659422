package simi.android.microsixcall.model;

/**
 * A group kept in GloableParams.
 */
public class GroupInfo {
}
