// Stand-in for Flutter's locale string attribute (named m_2 in the code): d is the language tag.
package io.flutter.view;

public class m_2 extends o {
    public String d;
}
