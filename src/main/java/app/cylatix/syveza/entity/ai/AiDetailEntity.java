/*
 * Read-only detail of an AI character: its identity and price, descriptive info, whether a reply
 * is pending, a free count and whether to show the price.
 */
package app.cylatix.syveza.entity.ai;

import java.io.Serializable;

public class AiDetailEntity implements Serializable {
    /**
     * Inside this class, Character names the nested class below, not java.lang.Character.
     */
    private Character character;
    private Info info;
    private boolean isAiReplying;
    /**
     * Boxed, so it can be null as well as 0; unboxing a null throws.
     */
    private Integer freeCount;
    private boolean showPrice;

    public Character getCharacter() {
        return character;
    }

    public Info getInfo() {
        return info;
    }

    /**
     * The Boolean getter keeps the field name, so it reads isAiReplying, not getAiReplying.
     */
    public boolean isAiReplying() {
        return isAiReplying;
    }

    public Integer getFreeCount() {
        return freeCount;
    }

    public boolean getShowPrice() {
        return showPrice;
    }

    public static class Character implements Serializable {
        private long id;
        private String name;
        private String portrait;
        private String avatar;
        private String gender;
        private int age;
        private long goldPrice;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getGender() {
            return gender;
        }

        public int getAge() {
            return age;
        }

        /**
         * A whole-number price as long, 0 if unset.
         */
        public long getGoldPrice() {
            return goldPrice;
        }
    }

    /**
     * Text fields only, any of which may be null.
     */
    public static class Info implements Serializable {
        private String shortIntro;
        private String intro;
        private String description;
        private String personality;
        private String scenario;
        private String exampleImage;

        public String getShortIntro() {
            return shortIntro;
        }

        public String getIntro() {
            return intro;
        }

        public String getDescription() {
            return description;
        }

        public String getPersonality() {
            return personality;
        }

        public String getScenario() {
            return scenario;
        }

        public String getExampleImage() {
            return exampleImage;
        }
    }
}
