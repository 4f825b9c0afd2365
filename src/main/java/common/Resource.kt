package common

/**
 * The outcome of a request as its callers read it: data holds the value, or null when the request
 * failed.
 */
class Resource<T>(val data: T?)
