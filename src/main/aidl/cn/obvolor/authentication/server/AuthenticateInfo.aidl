package cn.obvolor.authentication.server;

parcelable AuthenticateInfo;
