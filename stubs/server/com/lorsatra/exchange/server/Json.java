// Backend stand-in: small JSON helpers (ordered maps and lists serialised by Gson).
package com.lorsatra.exchange.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    /** An ordered JSON object from key/value pairs; null values are left out. */
    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put(String.valueOf(kv[i]), kv[i + 1]);
            }
        }
        return m;
    }

    static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    static String str(Object value) {
        return GSON.toJson(value);
    }

    /** A decimal as plain text without trailing zeros ("0" for zero). */
    static String num(BigDecimal d) {
        if (d == null) {
            return "0";
        }
        if (d.signum() == 0) {
            return "0";
        }
        return d.stripTrailingZeros().toPlainString();
    }

    static String num(BigDecimal d, int scale) {
        if (d == null) {
            d = BigDecimal.ZERO;
        }
        return d.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** Page object in the shape ListModel.PageBean reads. */
    static Map<String, Object> pager(int pageNo, int pageSize, int total) {
        int size = Math.max(1, pageSize);
        int totalPage = Math.max(1, (total + size - 1) / size);
        return o("firstPageNo", 1, "itemCount", total, "lastPageNo", totalPage,
                "nextPageNo", Math.min(pageNo + 1, totalPage), "pageNo", pageNo, "pageSize", size,
                "prevPageNo", Math.max(1, pageNo - 1), "total", total, "totalPage", totalPage);
    }

    /** The slice of items for a 1-based page (page 0 is read as page 1). */
    static <T> List<T> page(List<T> items, int pageNo, int pageSize) {
        int p = Math.max(1, pageNo);
        int size = pageSize <= 0 ? 10 : pageSize;
        int from = (p - 1) * size;
        if (from >= items.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }
}
