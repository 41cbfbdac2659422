package simi.android.microsixcall.activity;

/**
 * Picks friends to add to a group; GroupPickContactsActivity does it when started with the
 * "groupmsg" bundle.
 */
public class GroupAddContactsActivity extends GroupPickContactsActivity {
}
