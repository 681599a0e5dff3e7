// Stand-in for Cumulus' custom form.
package org.geysermc.cumulus.form;

import java.util.*;
import java.util.function.Consumer;
import lombok.Getter;
import org.geysermc.cumulus.response.CustomFormResponse;

public interface CustomForm {
    static Builder builder() { return new Builder(); }

    class Builder {
        public record Row(String text, Object defaultValue) {}
        @Getter private final List<Row> rows = new ArrayList<>();
        private Consumer<CustomFormResponse> handler;

        /**
         * The title is dropped here, whereas Cumulus shows it.
         */
        public Builder title(String title) { return this; }
        public Builder label(String text) { return add(text, null); }
        /**
         * Min, max and step are ignored here, unlike Cumulus, which puts them in the form.
         */
        public Builder slider(String text, float min, float max, float step, float defaultValue) { return add(text, defaultValue); }
        public Builder toggle(String text, boolean defaultValue) { return add(text, defaultValue); }
        public Builder validResultHandler(Consumer<CustomFormResponse> handler) { this.handler = handler; return this; }
        private Builder add(String text, Object defaultValue) { rows.add(new Row(text, defaultValue)); return this; }

        // The client's answer: "Row text=value" sets a row, the rest keep their default; labels give no value
        public void respond(String... answers) {
            List<Object> values = new ArrayList<>();
            for (Row row : rows) {
                Object value = row.defaultValue();
                for (String answer : answers)
                    if (value != null && answer.startsWith(row.text() + "=")) {
                        String given = answer.substring(row.text().length() + 1);
                        value = value instanceof Float ? Float.valueOf(given) : Boolean.valueOf(given);
                    }
                if (value != null) values.add(value);
            }
            handler.accept(new CustomFormResponse(values));
        }
    }
}
