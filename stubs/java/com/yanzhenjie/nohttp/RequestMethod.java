// Stands in for NoHttp's RequestMethod: the app only posts.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    POST
}
