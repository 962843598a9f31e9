/*
 * Turns option names given as text into the integer bit masks of four option sets: put-message,
 * get-message, get-message match and open options. Four static maps, filled once when the class is
 * initialised, give each name its value. Each setter takes one name and a space-separated list of
 * names, looks them up in its map and stores the result in a nullable Integer, while a public
 * boolean records that some non-empty input arrived. Callers read the mask back through the getter
 * and can check the flag to tell whether a value was given at all.
 */
package dorlera.mq;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class MQOptions {
    //MQPMO / MQGMO / MQGMO matchOptions / MQOO のオプション値を保持する
    Integer MQPMO_Options;
    /**
     * Each mask stays null until its setter receives a non-empty name or list, and a single name
     * absent from its map sets it back to null; the getters return that null as is.
     */
    Integer MQGMO_Options;
    Integer MQGMO_matchOptions;
    Integer MQOO_openOptions;
    
    /**
     * Each flag starts false and its setter sets it to true on any non-empty argument, even when
     * no name in it matches the map; no method here sets it back to false.
     */
    public boolean MQPMO_Optionsflag;
    public boolean MQGMO_Optionsflag;
    public boolean MQGMO_matchOptionsflag;
    public boolean MQOO_openOptionsflag;
    
    //MQPMO用MQPutMessageOptionsのmapを用意します。
    static final Map<String, Integer> MQPMO_OptionsMap = new HashMap<String, Integer>();
    
    //MQGMO用MQGetMeesageOptionsのmapを用意します。
    static final Map<String, Integer> MQGMO_OptionsMap;
    
    //MQMO用MQGetMessageOptionsのmatchoptionsmapを用意します。
    static final Map<String, Integer> MQGMO_matchOptionsMap;
    
    //MQOO用openOptionsのmapを用意します。
     static final Map<String, Integer> MQOO_openOptionsMap;


    //MQPMO_OptionsMapの初期化ブロック static{}
        static {
    
                // Several names share a value: the version entries reuse low bits also used by
                // option names, such as MQPMO_VERSION_2 and MQPMO_SYNCPOINT both at 0x2, so once
                // ORed into a mask they cannot be told apart.
                MQPMO_OptionsMap.put("MQPMO_VERSION_1", 0x00000001);
                MQPMO_OptionsMap.put("MQPMO_VERSION_2", 0x00000002);
                MQPMO_OptionsMap.put("MQPMO_VERSION_3", 0x00000003);
                MQPMO_OptionsMap.put("MQPMO_CURRENT_VERSION", 0x00000003);
                MQPMO_OptionsMap.put("MQPMO_SYNCPOINT", 0x00000002);
                MQPMO_OptionsMap.put("MQPMO_NO_SYNCPOINT", 0x00000004);
                MQPMO_OptionsMap.put("MQPMO_DEFAULT_CONTEXT", 0x00000020);
                MQPMO_OptionsMap.put("MQPMO_NEW_MSG_ID", 0x00000040);
                MQPMO_OptionsMap.put("MQPMO_NEW_CORREL_ID", 0x00000080);
                MQPMO_OptionsMap.put("MQPMO_PASS_IDENTITY_CONTEXT", 0x00000100);
                MQPMO_OptionsMap.put("MQPMO_PASS_ALL_CONTEXT", 0x00000200);
                MQPMO_OptionsMap.put("MQPMO_SET_IDENTITY_CONTEXT", 0x00000400);
                MQPMO_OptionsMap.put("MQPMO_SET_ALL_CONTEXT", 0x00000800);
                MQPMO_OptionsMap.put("MQPMO_ALTERNATE_USER_AUTHORITY", 0x00001000);
                MQPMO_OptionsMap.put("MQPMO_FAIL_IF_QUIESCING", 0x00002000);
                MQPMO_OptionsMap.put("MQPMO_NO_CONTEXT", 0x00004000);
                MQPMO_OptionsMap.put("MQPMO_LOGICAL_ORDER", 0x00008000);
                MQPMO_OptionsMap.put("MQPMO_ASYNC_RESPONSE", 0x00010000);
                MQPMO_OptionsMap.put("MQPMO_SYNC_RESPONSE", 0x00020000);
                MQPMO_OptionsMap.put("MQPMO_RESOLVE_LOCAL_Q", 0x00040000);
                MQPMO_OptionsMap.put("MQPMO_WARN_IF_NO_SUBS_MATCHED", 0x00080000);
                MQPMO_OptionsMap.put("MQPMO_RETAIN", 0x00200000);
                MQPMO_OptionsMap.put("MQPMO_MD_FOR_OUTPUT_ONLY", 0x00800000);
                MQPMO_OptionsMap.put("MQPMO_SCOPE_QMGR", 0x04000000);
                MQPMO_OptionsMap.put("MQPMO_SUPPRESS_REPLYTO", 0x08000000);
                MQPMO_OptionsMap.put("MQPMO_NOT_OWN_SUBS", 0x10000000);
                // Names mapped to 0 leave a mask unchanged when they appear in the list, but given
                // as the single name they still set the field to 0 rather than null.
                MQPMO_OptionsMap.put("MQPMO_RESPONSE_AS_Q_DEF", 0x00000000);
                MQPMO_OptionsMap.put("MQPMO_RESPONSE_AS_TOPIC_DEF", 0x00000000);
                MQPMO_OptionsMap.put("MQPMO_NONE", 0x00000000);
                // MQPMO_PUB_OPTIONS_MASK has the same value as MQPMO_RETAIN, 0x00200000, so either
                // name sets the same bit.
                MQPMO_OptionsMap.put("MQPMO_PUB_OPTIONS_MASK", 0x00200000);
                

        }
        
        
        //MQGMO_OptionsMapの初期化ブロックstatic{}
            static {
                    
                    // This map and the two after it are assigned inside their static blocks, which
                    // Java runs in source order when the class is initialised, so every map is
                    // filled before any setter can run.
                    MQGMO_OptionsMap = new HashMap<>();
                    
                    MQGMO_OptionsMap.put("MQGMO_VERSION_1", 0x00000001);
                    MQGMO_OptionsMap.put("MQGMO_VERSION_2", 0x00000002);
                    MQGMO_OptionsMap.put("MQGMO_VERSION_3", 0x00000003);
                    MQGMO_OptionsMap.put("MQGMO_VERSION_4", 0x00000004);
                    MQGMO_OptionsMap.put("MQGMO_CURRENT_VERSION", 0x00000004);
                    // MQGMO_WAIT shares 0x1 with MQGMO_VERSION_1, and MQGMO_NO_WAIT is 0, so
                    // listing NO_WAIT next to WAIT cannot clear the wait bit: OR only ever adds
                    // bits.
                    MQGMO_OptionsMap.put("MQGMO_WAIT", 0x00000001);
                    MQGMO_OptionsMap.put("MQGMO_NO_WAIT", 0x00000000);
                    MQGMO_OptionsMap.put("MQGMO_SET_SIGNAL", 0x00000008);
                    MQGMO_OptionsMap.put("MQGMO_FAIL_IF_QUIESCING", 0x00002000);
                    MQGMO_OptionsMap.put("MQGMO_SYNCPOINT", 0x00000002);
                    MQGMO_OptionsMap.put("MQGMO_SYNCPOINT_IF_PERSISTENT", 0x00001000);
                    MQGMO_OptionsMap.put("MQGMO_NO_SYNCPOINT", 0x00000004);
                    MQGMO_OptionsMap.put("MQGMO_MARK_SKIP_BACKOUT", 0x00000080);
                    MQGMO_OptionsMap.put("MQGMO_BROWSE_FIRST", 0x00000010);
                    MQGMO_OptionsMap.put("MQGMO_BROWSE_NEXT", 0x00000020);
                    MQGMO_OptionsMap.put("MQGMO_BROWSE_MSG_UNDER_CURSOR", 0x00000800);
                    MQGMO_OptionsMap.put("MQGMO_MSG_UNDER_CURSOR", 0x00000100);
                    MQGMO_OptionsMap.put("MQGMO_LOCK", 0x00000200);
                    MQGMO_OptionsMap.put("MQGMO_UNLOCK", 0x00000400);
                    MQGMO_OptionsMap.put("MQGMO_ACCEPT_TRUNCATED_MSG", 0x00000040);
                    MQGMO_OptionsMap.put("MQGMO_CONVERT", 0x00004000);
                    MQGMO_OptionsMap.put("MQGMO_LOGICAL_ORDER", 0x00008000);
                    MQGMO_OptionsMap.put("MQGMO_COMPLETE_MSG", 0x00010000);
                    MQGMO_OptionsMap.put("MQGMO_ALL_MSGS_AVAILABLE", 0x00020000);
                    MQGMO_OptionsMap.put("MQGMO_ALL_SEGMENTS_AVAILABLE", 0x00040000);
                    MQGMO_OptionsMap.put("MQGMO_MARK_BROWSE_HANDLE", 0x00100000);
                    MQGMO_OptionsMap.put("MQGMO_MARK_BROWSE_CO_OP", 0x00200000);
                    MQGMO_OptionsMap.put("MQGMO_UNMARK_BROWSE_CO_OP", 0x00400000);
                    MQGMO_OptionsMap.put("MQGMO_UNMARK_BROWSE_HANDLE", 0x00800000);
                    MQGMO_OptionsMap.put("MQGMO_UNMARKED_BROWSE_MSG", 0x01000000);
                    MQGMO_OptionsMap.put("MQGMO_PROPERTIES_FORCE_MQRFH2", 0x02000000);
                    MQGMO_OptionsMap.put("MQGMO_NO_PROPERTIES", 0x04000000);
                    MQGMO_OptionsMap.put("MQGMO_PROPERTIES_IN_HANDLE", 0x08000000);
                    MQGMO_OptionsMap.put("MQGMO_PROPERTIES_COMPATIBILITY", 0x10000000);
                    MQGMO_OptionsMap.put("MQGMO_PROPERTIES_AS_Q_DEF", 0x00000000);
                    MQGMO_OptionsMap.put("MQGMO_NONE", 0x00000000);
                    // The two composite entries already hold several bits; for example ORing
                    // MQGMO_BROWSE_HANDLE 0x01100010 with MQGMO_BROWSE_FIRST 0x10 still gives
                    // 0x01100010, since that bit is already set.
                    MQGMO_OptionsMap.put("MQGMO_BROWSE_HANDLE", 0x01100010);
                    MQGMO_OptionsMap.put("MQGMO_BROWSE_CO_OP", 0x01200010);

                
            }
            
            
        //MQGMO_matchOptionsMapの初期化ブロック static{}
        static {
            
            MQGMO_matchOptionsMap = new HashMap<String, Integer>();
            
            // Match values are single bits, so a list such as "MQMO_MATCH_MSG_ID
            // MQMO_MATCH_CORREL_ID" yields 0x01 | 0x02 = 0x03.
            MQGMO_matchOptionsMap.put("MQMO_MATCH_MSG_ID", 0x01);
            MQGMO_matchOptionsMap.put("MQMO_MATCH_CORREL_ID", 0x02);
            MQGMO_matchOptionsMap.put("MQMO_MATCH_GROUP_ID", 0x04);
            MQGMO_matchOptionsMap.put("MQMO_MATCH_MSG_SEQ_NUMBER", 0x08);
            MQGMO_matchOptionsMap.put("MQMO_MATCH_OFFSET", 0x10);
            MQGMO_matchOptionsMap.put("MQMO_MATCH_MSG_TOKEN", 0x20);
            MQGMO_matchOptionsMap.put("MQMO_NONE", 0x00);
            
        }
        
        //MQOO_openOptionsMapの初期化ブロック static{}
        static {
            
            MQOO_openOptionsMap = new HashMap<>();
 
            
            // Two names here map to 0 and add nothing to a list; the other values are distinct
            // single bits, so for example "MQOO_INPUT_SHARED MQOO_INQUIRE" gives 0x2 | 0x20 =
            // 0x22.
            MQOO_openOptionsMap.put("MQOO_BIND_AS_Q_DEF", 0X00000000);
            MQOO_openOptionsMap.put("MQOO_READ_AHEAD_AS_Q_DEF", 0X00000000);
            MQOO_openOptionsMap.put("MQOO_INPUT_AS_Q_DEF", 0X00000001);
            MQOO_openOptionsMap.put("MQOO_INPUT_SHARED", 0X00000002);
            MQOO_openOptionsMap.put("MQOO_INPUT_EXCLUSIVE", 0X00000004);
            MQOO_openOptionsMap.put("MQOO_BROWSE", 0X00000008);
            MQOO_openOptionsMap.put("MQOO_OUTPUT", 0X00000010);
            MQOO_openOptionsMap.put("MQOO_INQUIRE", 0X00000020);
            MQOO_openOptionsMap.put("MQOO_SET", 0X00000040);
            MQOO_openOptionsMap.put("MQOO_SAVE_ALL_CONTEXT", 0X00000080);
            MQOO_openOptionsMap.put("MQOO_PASS_IDENTITY_CONTEXT", 0X00000100);
            MQOO_openOptionsMap.put("MQOO_PASS_ALL_CONTEXT", 0X00000200);
            MQOO_openOptionsMap.put("MQOO_SET_IDENTITY_CONTEXT", 0X00000400);
            MQOO_openOptionsMap.put("MQOO_SET_ALL_CONTEXT", 0X00000800);
            MQOO_openOptionsMap.put("MQOO_ALTERNATE_USER_AUTHORITY", 0X00001000);
            MQOO_openOptionsMap.put("MQOO_FAIL_IF_QUIESCING", 0X00002000);
            MQOO_openOptionsMap.put("MQOO_BIND_ON_OPEN", 0X00004000);
            MQOO_openOptionsMap.put("MQOO_BIND_NOT_FIXED", 0X00008000);
            MQOO_openOptionsMap.put("MQOO_CO_OP", 0X00020000);
            MQOO_openOptionsMap.put("MQOO_NO_READ_AHEAD", 0X00080000);
            MQOO_openOptionsMap.put("MQOO_READ_AHEAD", 0X00100000);
            MQOO_openOptionsMap.put("MQOO_RESOLVE_NAMES", 0X00010000);
            MQOO_openOptionsMap.put("MQOO_RESOLVE_LOCAL_Q", 0X00040000);
            
 
        }
        
        
        /**
         * The single name is assigned first, then each multi name is ORed into that result, e.g.
         * "MQPMO_NO_SYNCPOINT" with "MQPMO_NEW_MSG_ID MQPMO_FAIL_IF_QUIESCING" gives 0x4 | 0x40 |
         * 0x2000 = 0x2044. A non-empty single name replaces any earlier value; a multi list alone
         * adds onto it, or onto 0 when there is none.
         */
        public void setMQPMO_Options(String MQPMO_Options, String MQPMO_OptionsMulti) {
            //mqputmessageoptionsのsetter
            //nullや空の時は書き込まないようにする。

            //まず一つのものは処理して
            if(MQPMO_Options != null && (MQPMO_Options.length() != 0)){
                // The flag is set before the lookup, so it is true even when the name is unknown.
                MQPMO_Optionsflag = true;
                // Plain assignment, not OR: it discards whatever an earlier call stored, and an
                // unknown name yields null from get.
                this.MQPMO_Options = MQPMO_OptionsMap.get(MQPMO_Options);
            }
            //続いて複数渡された場合に処理する 半角で区切ってあるという想定は変わらず
            if(MQPMO_OptionsMulti != null && (MQPMO_OptionsMulti.length() != 0)){
                // Only the space character separates tokens, so names joined by tabs or commas
                // form one token that matches no key; runs of spaces produce no empty tokens.
                StringTokenizer st = new StringTokenizer(MQPMO_OptionsMulti, " ");
                MQPMO_Optionsflag = true;
                
                // A field still null counts as 0, and a token that is not a map key adds nothing.
                while (st.hasMoreTokens()) {
                    //今ある値に対して、トークンのオプション値を論理和で足す。
                    this.MQPMO_Options = (this.MQPMO_Options == null ? 0 : this.MQPMO_Options) | MQPMO_OptionsMap.getOrDefault(st.nextToken(), 0);
                    
                }
            }           
        }
         
        public Integer getMQPMO_Options() { 
            return MQPMO_Options;
        }
        
        
    /**
     * Same rules as setMQPMO_Options: the single name replaces, and the multi names OR in onto the
     * current value, or onto 0 when there is none; unknown multi names add nothing.
     */
    public void setMQGMO_Options(String MQGMO_Options, String MQGMO_OptionsMulti) {
    //mqgetmessageoptionsのsetter
    //nullや空の時は書き込まないようにする。

    //まず一つのものは処理して
    if(MQGMO_Options != null && (MQGMO_Options.length() != 0)){
        MQGMO_Optionsflag = true;

            // A name such as MQGMO_NONE or MQGMO_NO_WAIT stores 0, while an unknown name stores
            // null; a later list treats both as 0.
            this.MQGMO_Options = MQGMO_OptionsMap.get(MQGMO_Options);
        }
        //続いて複数渡された場合に処理する 半角で区切ってあるという想定は変わらず
        if(MQGMO_OptionsMulti != null && (MQGMO_OptionsMulti.length() != 0)){
            MQGMO_Optionsflag = true;
            // Calling this setter again with only a list accumulates onto the earlier result, so
            // bits can be added but never removed unless a new single name replaces the value
            // first.
            StringTokenizer st = new StringTokenizer(MQGMO_OptionsMulti, " ");
            while (st.hasMoreTokens()) {
                //今ある値に対して、トークンのオプション値を論理和で足す。
                this.MQGMO_Options = (this.MQGMO_Options == null ? 0 : this.MQGMO_Options) | MQGMO_OptionsMap.getOrDefault(st.nextToken(), 0);
            }
        }
    }
         
    public Integer getMQGMO_Options() { 
        return MQGMO_Options;
    }
    
    /**
     * Same replace-then-OR rules as the other setters; a multi list alone ORs onto 0.
     */
    public void setMQGMO_matchOptions(String MQGMO_matchOptions, String MQGMO_matchOptionsMulti) {
    //mqgetmessageoptionsのmatchOptionsのsetter
    //nullや空の時は書き込まないようにする。

    //まず一つのものは処理して
    if(MQGMO_matchOptions != null && (MQGMO_matchOptions.length() != 0)){
        MQGMO_matchOptionsflag = true;

            // Unlike the list path, this uses get, so a misspelt single match name leaves the
            // field null rather than 0.
            this.MQGMO_matchOptions = MQGMO_matchOptionsMap.get(MQGMO_matchOptions);
    }
    //続いて複数渡された場合に処理する 半角で区切ってあるという想定は変わらず
        if(MQGMO_matchOptionsMulti != null && (MQGMO_matchOptionsMulti.length() != 0)){
            MQGMO_matchOptionsflag = true;

            // Repeated tokens are harmless, because ORing the same bit twice changes nothing; for
            // example "MQMO_MATCH_OFFSET MQMO_MATCH_OFFSET" gives 0x10.
            StringTokenizer st = new StringTokenizer(MQGMO_matchOptionsMulti, " ");
            while (st.hasMoreTokens()) {
                //今ある値に対して、トークンのオプション値を論理和で足す。
                this.MQGMO_matchOptions = (this.MQGMO_matchOptions == null ? 0 : this.MQGMO_matchOptions) | MQGMO_matchOptionsMap.getOrDefault(st.nextToken(), 0);
            }
        }
    }
         
        public Integer getMQGMO_matchOptions() { 
            return MQGMO_matchOptions;
        }
        
    /**
     * Follows the same replace-then-OR rules as the other setters: single "MQOO_OUTPUT" with list
     * "MQOO_FAIL_IF_QUIESCING" gives 0x10 | 0x2000 = 0x2010, and null or "" for both arguments
     * leaves the field and the flag untouched.
     */
    public void setMQOO_openOptions(String MQOO_openOptions, String MQOO_openOptionsMulti) {
    //mqopenoptionsのsetter
    //nullや空の時は書き込まないようにする。

    //まず一つのものは処理して
    if(MQOO_openOptions != null && (MQOO_openOptions.length() != 0)){
        MQOO_openOptionsflag = true;

            this.MQOO_openOptions = MQOO_openOptionsMap.get(MQOO_openOptions);
        }
        //続いて複数渡された場合に処理する 半角で区切ってあるという想定は変わらず
        if(MQOO_openOptionsMulti != null && (MQOO_openOptionsMulti.length() != 0)){
            MQOO_openOptionsflag = true;

            StringTokenizer st = new StringTokenizer(MQOO_openOptionsMulti, " ");
            // With no earlier value and no single name, the first token ORs onto 0, so
            // "MQOO_BROWSE" alone gives 0x8.
            while (st.hasMoreTokens()) {
                //今ある値に対して、トークンのオプション値を論理和で足す。
                this.MQOO_openOptions = (this.MQOO_openOptions == null ? 0 : this.MQOO_openOptions) | MQOO_openOptionsMap.getOrDefault(st.nextToken(), 0);
            }
        }
    }
         
        public Integer getMQOO_openOptions() { 
            // Returns null when nothing was set or the last single name was unknown; the flag
            // alone does not rule out null, since it turns true before the lookup.
            return MQOO_openOptions;
        }
}
