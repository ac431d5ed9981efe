package d.s.a.a.b;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in (see d.s.a.a.a_2): the form-post builder. a() adds a file part, b() a form field,
 * d() sets the URL and c() builds the call.
 */
public class b {
    final Map<String, String> params = new LinkedHashMap<>();
    final List<Object[]> files = new ArrayList<>();
    String url;

    public b a(String name, String fileName, File file) {
        files.add(new Object[]{name, fileName, file});
        return this;
    }

    public b b(String key, String value) {
        params.put(key, value);
        return this;
    }

    public b d(String url) {
        this.url = url;
        return this;
    }

    public RequestCall c() {
        return new RequestCall(this);
    }
}
