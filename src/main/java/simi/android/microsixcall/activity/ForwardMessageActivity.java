/*
 * Declares an empty class with no fields, methods or declared superclass.
 */
package simi.android.microsixcall.activity;

public class ForwardMessageActivity {
}
