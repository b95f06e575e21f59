/*
 * Contract for a request that collects named text fields and files for a multipart upload, then
 * exposes them as maps, including a list of files per name.
 */
package com.dranovan.smartworkspace.server;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface MultiPartRequest {

	public void addStringUpload(String param, String content);

	public void addFileUpload(String param, File file);

	public Map<String, String> getStringUploads();

	public Map<String, File> getFileUploads();
	
	public Map<String, List<File>> getFileListtUploads();
}
