// Part of the stand-in for the necer.network library, written for this project from its callers:
// lets the String values of @Part / @PartMap (ApiService upload and updateUserAvatar) go out as
// plain text form fields instead of JSON strings.
package necer.network;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Converts String multipart values to text/plain bodies. Anything else (e.g. @Body objects) is
 * left to the converters registered after this one (Gson).
 */
class PlainTextPartConverterFactory extends Converter.Factory {

    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain; charset=UTF-8");

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type != String.class || !isPart(parameterAnnotations)) {
            return null;
        }
        return new Converter<String, RequestBody>() {
            @Override
            public RequestBody convert(String value) {
                return RequestBody.create(TEXT_PLAIN, value);
            }
        };
    }

    private static boolean isPart(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof Part || annotation instanceof PartMap) {
                return true;
            }
        }
        return false;
    }
}
