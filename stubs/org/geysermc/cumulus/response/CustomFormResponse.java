// Stand-in for Cumulus' custom form response.
package org.geysermc.cumulus.response;

import java.util.*;

public class CustomFormResponse {
    private final Iterator<Object> values;

    public CustomFormResponse(List<Object> values) { this.values = values.iterator(); }
    @SuppressWarnings("unchecked") public <T> T next() { return (T) values.next(); }
}
