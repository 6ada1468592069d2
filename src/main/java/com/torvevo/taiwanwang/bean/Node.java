/*
 * Pairs a node code and name with an MMS URL and token; all four start as empty strings rather
 * than null.
 */
package com.torvevo.taiwanwang.bean;

public class Node  {
    private String nodeCode = "";
    private String name = "";
    private String mmsUrl = "";
    private String mmsToken = "";
    
    public Node() {
    }
    
    /**
     * Sets only code and name; the URL and token keep their empty defaults.
     */
    public Node(String nodeCode, String name) {
        this.nodeCode = nodeCode;
        this.name = name;
    }
    
    
    public String getNodeCode() {
        return nodeCode;
    }


    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public String getMmsUrl() {
        return mmsUrl;
    }


    public void setMmsUrl(String mmsUrl) {
        this.mmsUrl = mmsUrl;
    }


    public String getMmsToken() {
        return mmsToken;
    }


    public void setMmsToken(String mmsToken) {
        this.mmsToken = mmsToken;
    }


    /**
     * Prints only code and name, so the URL and token are left out of any text built from it.
     */
    @Override
    public String toString() {
        return "Node{" +
                "nodeCode='" + nodeCode + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
