package com.meituan.qcs.xpolling;

import java.io.IOException;

/**
 * Sends polling requests to the server
 */
public interface Transport {
    /**
     * The string data you would like to transfer to server
     * @param transmitData request content, already json-serialized
     * @return server response
     * @throws IOException if the transfer fails
     */
    String transfer(String transmitData) throws IOException;
}
