package com.torlavio.utils;

import com.torlavio.security.TorlaVioUser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

/**
 * The email that tells a new user their login and password. The mail session's settings (SMTP
 * host, port, sender) are read from mail.properties on the classpath.
 */
public class SignUpEmail {

    private final TorlaVioUser user;

    public SignUpEmail(TorlaVioUser user) {
        this.user = user;
    }

    public MimeMessage getMimeMessage() throws MessagingException {
        final Properties settings = new Properties();
        try (InputStream in = SignUpEmail.class.getResourceAsStream("/mail.properties")) {
            settings.load(in);
        } catch (IOException ex) {
            throw new MessagingException("Cannot read mail.properties", ex);
        }
        final MimeMessage message = new MimeMessage(Session.getInstance(settings));
        message.setFrom();
        message.setRecipients(Message.RecipientType.TO, user.getEmail());
        message.setSubject("Your TorlaVio account");
        message.setText("Login: " + user.getNationalId() + "\nPassword: " + user.getPassword() + "\n");
        return message;
    }
}
