package pe.com.vallaria.beans;

/**
 * A question of a mock exam as the answer sheet shows it: its number and the option labels.
 */
public class Pregunta {
    /**
     * The question's number within the exam, not a row id.
     */
    private final int id;
    /**
     * The option labels are public and can be changed after construction.
     */
    public String alternativa1;
    public String alternativa2;
    public String alternativa3;
    public String alternativa4;
    public String alternativa5;

    public Pregunta(int id, String alternativa1, String alternativa2, String alternativa3, String alternativa4, String alternativa5) {
        this.id = id;
        this.alternativa1 = alternativa1;
        this.alternativa2 = alternativa2;
        this.alternativa3 = alternativa3;
        this.alternativa4 = alternativa4;
        this.alternativa5 = alternativa5;
    }

    public int getId() {
        return id;
    }
}
