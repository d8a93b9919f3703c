/*
 * Holds one list entry: a program name plus its code and output text, stored exactly as given. The
 * code and output may carry $n and $t marks, which the adapter expands into line breaks and tabs
 * when it draws a row.
 */
package allcodes.ammy.com.allcodes;

public class ArrayAdapterDetails {
    String programs;
    String codes;
    String outputs;

    public ArrayAdapterDetails(String programs, String codes, String outputs) {
        this.programs = programs;
        this.codes = codes;
        this.outputs = outputs;
    }

    public String getPrograms() {
        return programs;
    }

    public void setPrograms(String programs) {
        this.programs = programs;
    }

    public String getCodes() {
        return codes;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public String getOutputs() {
        return outputs;
    }

    public void setOutputs(String outputs) {
        this.outputs = outputs;
    }
}
