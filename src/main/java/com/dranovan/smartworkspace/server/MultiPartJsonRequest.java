/*
 * Builds a multipart/form-data body by hand for a Volley string request. String fields, single
 * files and lists of files are collected in three maps, filled from the constructor or the add
 * methods. getBody writes them in that order, each as a part framed by the boundary, and then adds
 * the closing delimiter. Each file is read fully into memory, so the whole body is held as one
 * byte array. The reply is decoded as a string by NetworkRequest.
 */
package com.dranovan.smartworkspace.server;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 以multipart/form-data上传字符串字段和文件的请求
 */
public class MultiPartJsonRequest extends NetworkRequest implements MultiPartRequest {
    /**
     * Set once when the class loads, from the clock time, so every request in the process shares
     * it. getBodyContentType and writePart must use this same value, or the server cannot split
     * the parts.
     */
    private static final String BOUNDARY = "----SmartWorkspaceBoundary" + System.currentTimeMillis();

    /**
     * The constructor copies the caller's maps, so later changes to those maps are not seen, but
     * the List values themselves are shared.
     */
    private Map<String, File> mFileUploads = new HashMap<String, File>();
    private Map<String, List<File>> mFileListUploads = new HashMap<String, List<File>>();
    private Map<String, String> mStringUploads = new HashMap<String, String>();

    public MultiPartJsonRequest(int method, String url, Map<String, File> fileUploads, Map<String, List<File>> fileListUploads,
                                Map<String, String> stringUploads, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // No form params go to the parent; the body comes from getBody instead.
        super(method, null, url, listener, errorListener);
        if (fileUploads != null) {
            mFileUploads.putAll(fileUploads);
        }
        if (fileListUploads != null) {
            mFileListUploads.putAll(fileListUploads);
        }
        if (stringUploads != null) {
            mStringUploads.putAll(stringUploads);
        }
    }

    @Override
    public void addStringUpload(String param, String content) {
        // The fields are keyed by name, so a repeated name replaces the earlier value.
        mStringUploads.put(param, content);
    }

    @Override
    public void addFileUpload(String param, File file) {
        // A repeated name replaces the earlier file; use the list map to send several files under
        // one name.
        mFileUploads.put(param, file);
    }

    @Override
    public Map<String, String> getStringUploads() {
        // Returns the live map, so changes a caller makes here alter the next body that is built.
        return mStringUploads;
    }

    @Override
    public Map<String, File> getFileUploads() {
        return mFileUploads;
    }

    @Override
    public Map<String, List<File>> getFileListtUploads() {
        return mFileListUploads;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // HashMap iteration has no fixed order, so parts of one kind may appear in any order.
            for (Map.Entry<String, String> entry : mStringUploads.entrySet()) {
                // For a field user with value abc, this writes the dashes and boundary, a
                // Content-Disposition line with name="user", a text/plain UTF-8 Content-Type line,
                // a blank line, the bytes abc and a CRLF.
                writePart(bos, "name=\"" + entry.getKey() + "\"", "text/plain; charset=UTF-8", entry.getValue().getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> entry : mFileUploads.entrySet()) {
                writeFilePart(bos, entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, List<File>> entry : mFileListUploads.entrySet()) {
                // Each file in a list becomes its own part under the same field name.
                for (File file : entry.getValue()) {
                    writeFilePart(bos, entry.getKey(), file);
                }
            }
            // The closing delimiter adds two dashes after the boundary; without it a parser cannot
            // tell that the body has ended.
            bos.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            // I/O errors, such as a file that cannot be opened, surface as AuthFailureError, the
            // checked exception Volley's getBody declares.
            throw new AuthFailureError("upload failed", e);
        }
        return bos.toByteArray();
    }

    private static void writeFilePart(ByteArrayOutputStream bos, String param, File file) throws IOException {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        FileInputStream is = new FileInputStream(file);
        byte[] buffer = new byte[1024];
        int len;
        // Reads in 1024-byte chunks until read returns -1 at end of file.
        while ((len = is.read(buffer)) != -1) {
            content.write(buffer, 0, len);
        }
        is.close();
        // The filename is the file's name without its directory, and the part type is always
        // application/octet-stream.
        writePart(bos, "name=\"" + param + "\"; filename=\"" + file.getName() + "\"", "application/octet-stream", content.toByteArray());
    }

    private static void writePart(ByteArrayOutputStream bos, String disposition, String contentType, byte[] content) throws IOException {
        // The header lines are separated by CRLF and ended by an empty line, which multipart
        // requires before the raw content.
        bos.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; " + disposition
                + "\r\nContent-Type: " + contentType + "\r\n\r\n").getBytes("UTF-8"));
        bos.write(content);
        bos.write("\r\n".getBytes("UTF-8"));
    }
}
