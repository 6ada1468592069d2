/*
 * Builds a list of Program objects from XML during a SAX parse. startDocument creates the list,
 * and each opening program element starts a new Program. Leaf elements fill its fields from buffer
 * as they close, and the closing program element appends it to programList and drops the
 * reference. Results are read through getProgramList once parsing finishes.
 */
package com.torvevo.taiwanwang.ui.xml;

import com.torvevo.taiwanwang.bean.Program;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ProgramListXmlHandler extends BaseXmlDetailHandler {

    private List<Program> programList;
    private Program program;

    /**
     * @return the programList
     */
    public List<Program> getProgramList() {
        return programList;
    }

    /**
     * Returns the Program currently being filled, or null outside a program element.
     */
    public Program getProgram() {
        return program;
    }


    /*
     * (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startDocument()
     */
    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // A new list per document, so a reused handler does not mix the results of separate
        // parses.
        programList = new ArrayList<>();
    }

    /*
     * (non-Javadoc)
     * @see
     * org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String,
     * java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        try {
            // Matched on qName, while fields go by tag, which holds localName; for unprefixed
            // element names the two are equal.
            if (qName.equals("program")) {
                program = new Program();
            }
            super.startElement(uri, localName, qName, attributes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String,
     * java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        try {
            // Read before super.endElement, which clears buffer and tag.
            String data = buffer.toString();
            if(data!=null){
            	data=data.trim();
            	
                if ("mobileParams".equals(tag)) {
                	String[] datas=data.split("#");
                	// Only exactly five '#'-separated parts are accepted, and the first four are
                	// stored: "a#b#c#d#e" sets programid a, videType b, videoId c, terminalType d.
                	// String.split drops trailing empty parts, so "a#b#c#d#" yields four and is
                	// ignored.
                	if(datas!=null&&datas.length==5){
                		program.setProgramid(datas[0]);
                    	program.setVideType(datas[1]);
                    	program.setVideoId(datas[2]);
                    	program.setTerminalType(datas[3]);
                	}
                } else if ("localProgramID".equals(tag)) {
                    program.setLocalProgramID(data);
                } else if ("programName".equals(tag)) {
                	program.setName(data);
                } else if ("startTime".equals(tag)) {
                	program.setStartTime(data);
                } else if ("duration".equals(tag)) {
                	program.setDuration(data);
                }
            }
            // The program is appended only when its own closing element arrives; setting it to
            // null means fields outside a program have nothing to fill.
            if ("program".equals(qName)) {
                programList.add(program);
                program = null;
            }
            super.endElement(uri, localName, qName);
        } catch (Exception e) {
            // Exceptions are printed and not rethrown, so the parse goes on with the next event.
            e.printStackTrace();
        }
    }


}
