/*
 * Handles widget file requests: upload, download and file info. A widget id names a project in the
 * first repository that the extension manager offers. An upload parses the multipart request with
 * Commons FileUpload into a FileRequestInfo and writes its stream to the named file in that
 * project. Download and info both look only at the project's first child. Larger upload parts
 * spill to a directory under the bundle's state location. Because of that, the Activator must have
 * started and tracked a registry first.
 */
package com.ibm.mm.widgets.samples.fileupload;

import com.ibm.mm.widgets.GenericWidgetServlet;
import com.ibm.mm.widgets.samples.Activator;
import com.ibm.mm.widgets.samples.fileupload.model.IMumFile;
import com.ibm.mm.widgets.samples.fileupload.model.IMumRepository;
import com.ibm.mm.widgets.samples.fileupload.model.IMumResource;
import com.ibm.mm.widgets.samples.fileupload.model.MumResourceException;
import com.ibm.mm.framework.util.io.StreamUtil;
import com.ibm.mm.framework.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.eclipse.core.runtime.Platform;

/**
 * FileUploadServlet
 * 
 * Sample servlet which uploads a file to the MumRepository for a widget
 * 
 */
public class FileUploadServlet extends GenericWidgetServlet {

    /**
     * Multipart field names are matched case-insensitively. Download and info read widgetId as a
     * plain request parameter instead.
     */
    protected static final String WIDGET_ID_PARAM = "widgetId";
    protected static final String DESCRIPTION_PARAM = "desc";
    protected static final String FILE_NAME_PARAM = "fileName";
    protected static final String FILE_CONTENTS_PARAM = "fileContents";

    /**
     * Static, so every instance and subclass shares the first directory that is resolved.
     */
    private static File repositoryLocation = null;
    
    private static final long serialVersionUID = 1666266359961220733L;

    /**
     * The contents stream belongs to this holder, and doUploadFile closes it in its finally block.
     */
    private class FileRequestInfo {
        String widgetId;
        String description;
        String fileName;
        InputStream contents;

        public void close() throws IOException {
            if (contents != null) {
                contents.close();
            }
        }

        /**
         * Runs after every part has been read, so the order of parts does not matter here.
         * Description is the only optional field.
         */
        public void validate() {
            if (widgetId == null) {
                throw new IllegalStateException("Missing WidgetId param: " + WIDGET_ID_PARAM);
            }
            if (fileName == null) {
                throw new IllegalStateException("Missing fileName param: " + FILE_NAME_PARAM);
            }
            if (contents == null) {
                throw new IllegalStateException("Missing file contents param: "
                        + FILE_CONTENTS_PARAM);
            }
        }
    }

    public void doUploadFile(HttpServletRequest req, HttpServletResponse resp) throws IOException,
            ServletException {
        FileRequestInfo info = null;
        try {
            info = parseRequest(req);

            // The project is looked up by widget id, and the file by the uploaded name with its
            // path stripped.
            IMumFile file = getMumRepository().getProject(info.widgetId).getFile(info.fileName);
            file.setContents(info.contents);

            printMessage(resp, file.getName());
        }
        catch (Throwable e) {
            e.printStackTrace();
            printError(resp, e);
        }
        finally {
            if (info != null) {
                info.close();
            }
        }
    }

    public void doDownloadFile(HttpServletRequest req, HttpServletResponse resp)
            throws IOException, ServletException {
        String widgetId = req.getParameter(WIDGET_ID_PARAM);
        if (StringUtil.isEmpty(widgetId)) {
            IllegalStateException e = new IllegalStateException("Missing " + WIDGET_ID_PARAM
                    + " param");
            printError(resp, e);
            return;
        }

        InputStream is = null;
        try {
            is = getFileInputStream(widgetId);
            StreamUtil.copyStream(is, resp.getOutputStream());
        }
        catch (MumResourceException e) {
            printError(resp, e);
        }
        finally {
            StreamUtil.close(is);
        }
    }
    
    public void doGetFileInfo(HttpServletRequest req, HttpServletResponse resp) throws IOException, ServletException
    {
        String widgetId = req.getParameter(WIDGET_ID_PARAM);
        if (StringUtil.isEmpty(widgetId)) {
            IllegalStateException e = new IllegalStateException("Missing " + WIDGET_ID_PARAM
                    + " param");
            printError(resp, e);
            return;
        }
        // Null when the project has no children or its first child fails the type check in
        // getMumFile.
        IMumFile file = getMumFile(widgetId);
        if (file == null) 
        {
            // Return null for any empty filenames instead of an empty JSON
            printMessage(resp, "null");
        }               
        else
        {
            // For the name a"b.txt this writes {"name":"a\"b.txt"}.
            StringBuilder sb = new StringBuilder();
            sb.append("{\"name\":\"");
            sb.append(escapeJson(file.getName()));
            sb.append("\"}");
            
            printMessage(resp, sb.toString());
        }
    }

    private static String escapeJson(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            }
            else if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                out.append(String.format("\\u%04x", (int) c));
            }
            else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * @param projectId
     * @return
     * @throws MumResourceException
     */
    protected InputStream getFileInputStream(String projectId) throws MumResourceException {
        // Use the first resource of the project if it is a file.
    	IMumFile file = getMumFile(projectId);
        if (file != null) {
            return file.getContents();
        }
        throw new MumResourceException("No file found for widget: " + projectId);
    }

    /**
     * @param projectId
     * @return
     */
    private IMumFile getMumFile(String projectId) {
        // Only the first child is examined, so any further resources in the project are ignored.
        Iterator iterator = getMumRepository().getProject(projectId).children();
        if (iterator.hasNext()) {
            IMumResource resource = (IMumResource)iterator.next();
            if (resource.getType() == 1) {
                return (IMumFile)resource;
            }
        }
        return null;
    }

    private IMumRepository getMumRepository() {
        // The first repository extension the manager iterates is the only one used.
        Iterator iterator = Activator.getMumRepositoryExtensionManager().repositories();
        if (iterator.hasNext()) {
            MumRepositoryExtension mumRepositoryExtension = (MumRepositoryExtension)iterator.next();
            return mumRepositoryExtension.getRepositoryInstance();
        }
        return null;
    }

    private FileRequestInfo parseRequest(HttpServletRequest req) throws FileUploadException,
            IOException {
        // Non-multipart requests produce null instead of a FileRequestInfo.
        if (!isMultiPartContent(req)) {
            return null;
        }

        List<FileItem> items = parseMultiPartContents(req);
        FileRequestInfo reqInfo = new FileRequestInfo();
        // A repeated field overwrites the earlier value. Contents come from both the fileName part
        // and the fileContents part, so whichever of the two appears last wins.
        for (int i = 0; i < items.size(); i++) {
            FileItem fi = items.get(i);
            if (WIDGET_ID_PARAM.equalsIgnoreCase(fi.getFieldName())) {
                reqInfo.widgetId = fi.getString();
            }
            else if (DESCRIPTION_PARAM.equalsIgnoreCase(fi.getFieldName())) {
                reqInfo.description = fi.getString();
            }
            else if (FILE_NAME_PARAM.equalsIgnoreCase(fi.getFieldName())) {
                // Strip any Windows path sent along with the file name
                String name = fi.getName();
                // lastIndexOf gives -1 when there is no backslash, so the whole name is kept.
                // C:\docs\a.txt becomes a.txt, and forward slashes are left as they are.
                reqInfo.fileName = name.substring(name.lastIndexOf("\\") + 1);
                reqInfo.contents = fi.getInputStream();
            }
            else if (FILE_CONTENTS_PARAM.equalsIgnoreCase(fi.getFieldName())) {
                reqInfo.contents = fi.getInputStream();
            }
        }
        reqInfo.validate();
        return reqInfo;
    }

    protected List<FileItem> parseMultiPartContents(HttpServletRequest req)
            throws FileUploadException {
        // Create a factory for disk-based file items
        DiskFileItemFactory factory = new DiskFileItemFactory();
        // Parts of up to 4096 bytes stay in memory, and larger ones are written as temporary files
        // in the repository location.
        factory.setSizeThreshold(4096);
        factory.setRepository(getRepositoryLocation());

        // Create a new file upload handler
        ServletFileUpload upload = new ServletFileUpload(factory);
        // A request larger than 1048576 bytes makes parseRequest throw a FileUploadException,
        // which doUploadFile reports.
        upload.setSizeMax(1048576L); // 1 MB

        // Parse the request
        return upload.parseRequest(req);
    }

    protected File getRepositoryLocation() {
        if (repositoryLocation == null) {
            // The directory is named after the runtime class under the bundle's state location,
            // and mkdirs also creates any missing parents.
            repositoryLocation = new File(Platform.getStateLocation(Activator.getBundle()).toString(), getRepositoryFileName());
            if (!repositoryLocation.exists()) {
                repositoryLocation.mkdirs();
            }
        }
        return repositoryLocation;
    }

    protected String getRepositoryFileName() {
        // Uses the runtime class, so a subclass resolves a directory of its own name unless the
        // shared static was already set.
        return getClass().getName();
    }
}
