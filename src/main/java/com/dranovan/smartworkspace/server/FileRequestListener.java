/*
 * Receives the result of a download: the written file, or an error code and message.
 */
package com.dranovan.smartworkspace.server;

import java.io.File;

public interface FileRequestListener {

	public void success(File file);
	
	public void onError(String errorCode, String errorMessage);
	
}
