package simi.android.microsixcall.http;

/**
 * How ApiHttpClient parses a reply.
 */
public enum DataType {
    API, TEXT, JSON_OBJECT, JSON_ARRAY, BINARY
}
