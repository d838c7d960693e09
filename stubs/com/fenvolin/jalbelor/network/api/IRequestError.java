package com.fenvolin.jalbelor.network.api;

/**
 * Stand-in for the host's request error: what the backend said when it refused a request.
 */
public interface IRequestError {

    String getErrorMsg();

    String getDescription();
}
