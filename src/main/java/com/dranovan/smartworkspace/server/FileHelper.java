/*
 * Downloads a file through Volley and writes the bytes to a chosen path. downloadFile stores the
 * target path and queues a GET FileRequest with this object as both its success and error
 * listener. onResponse then creates the parent folders and the file, copies the bytes, and reports
 * the File or an error to the listener set by setListener.
 */
package com.dranovan.smartworkspace.server;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dranovan.smartworkspace.util.Util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class FileHelper implements Response.Listener<byte[]>, Response.ErrorListener{
	
	private FileRequestListener listener;
	/**
	 * Shared by every request sent through this instance: the path given to the most recent
	 * downloadFile call is where any later response is written.
	 */
	private String storePath = "";
	
	protected FileRequest downloadFile(String url, Map<String, String> mParams) {
		return new FileRequest(Request.Method.GET, url, this, this, mParams);
	}
	
	public void downloadFile(String fileUrl, String storePath, Map<String, String> params, Object tag){
		this.storePath = storePath;
		RequestManager.INSTANCE.addRequest(downloadFile(fileUrl, params), tag);
	}

	/**
	 * Volley errors (timeout, HTTP error status, no network) reach the listener as onError.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		if (listener != null) {
			listener.onError("VOLLEY_ERROR_CODE", "文件下载失败");
		}
	}

	@Override
	public void onResponse(byte[] response) {
		// A null body reports nothing to the listener, neither success nor error.
		if (response != null) {
			try {
				InputStream is = new ByteArrayInputStream(response);
				File storeFile = new File(storePath);
				String pathString = storeFile.getPath();
				String nameString = storeFile.getName();
				// Parent folder is the path minus the file name, e.g. "/a/b/c.pdf" gives "/a/b/".
				// mkdirs creates every missing level.
				File floderFile = new File(pathString.substring(0, pathString.length() - nameString.length()));
				if (!floderFile.exists()) {
					floderFile.mkdirs();
				}
	        	//创建文件
	        	storeFile.createNewFile();
	        	FileOutputStream output = new FileOutputStream(storeFile);
	        	byte[] buffer = new byte[1024];
	        	// Copies in 1024-byte chunks until read returns -1; a 2500-byte body is written as
	        	// 1024, 1024 and 452 bytes.
	        	while(true) {
	        		int len = is.read(buffer);
	        		if(len == -1) {
	        			break;
	        		}
	        		output.write(buffer, 0, len);
	        	}
	        	is.close();
	        	output.flush();
	        	output.close();
	        	if (listener != null) {
					listener.success(storeFile);
				}
			
			} catch (IOException e) {
				// File system failures report an empty error code, unlike the VOLLEY_ERROR_CODE
				// sent by onErrorResponse.
				e.printStackTrace();
				if (listener != null) {
					listener.onError("", "文件下载失败");
				}
			} catch (Exception e) {
				Util.print(getClass(),"UNABLE TO DOWNLOAD FILE", Log.INFO);
				e.printStackTrace();
				if (listener != null) {
					listener.onError("", "UNABLE TO DOWNLOAD FILE");
				}
			}
		} 
	}
	
	public void setListener(FileRequestListener listener) {
		this.listener = listener;
	}

}
