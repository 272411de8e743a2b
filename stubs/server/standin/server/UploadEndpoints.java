// Stand-in for the app's backend, written for tests and the start command: the two multipart uploads.
package standin.server;

import java.util.Map;

/** Stores an uploaded picture and answers where it is served; the avatar one sets the user's avatar. */
public class UploadEndpoints {

    private final State state;
    private final Map<String, byte[]> uploads;

    public UploadEndpoints(State state, Map<String, byte[]> uploads) {
        this.state = state;
        this.uploads = uploads;
    }

    public void register(Router r) {
        r.post("ifinance/upload/uploadFile", c -> upload(c, false));
        r.post("ifinance/userInfo/updateUserAvatar", c -> upload(c, true));
    }

    private Reply upload(Call c, boolean avatar) {
        User u = c.user();
        if (c.file == null || c.file.length == 0) {
            throw ApiError.failed("请选择要上传的图片");
        }
        // The stated size (valWidth x valHeight) must be the picture's, as the server sizes it by them.
        java.awt.image.BufferedImage img = read(c.file);
        if (img != null && c.integer("valWidth", 0) > 0
                && (img.getWidth() != c.integer("valWidth", 0) || img.getHeight() != c.integer("valHeight", 0))) {
            throw ApiError.failed("图片尺寸与文件不符，请重新上传");
        }
        String name = state.nextId("F") + ".jpg";
        uploads.put(name, c.file);
        String relative = "upload/" + name;
        if (avatar) {
            u.avatarUrl = relative;
        }
        return Reply.ok(Reply.obj("relativeUrl", relative, "absoluteUrl", state.cat.url(relative)));
    }

    private static java.awt.image.BufferedImage read(byte[] bytes) {
        try {
            return javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
